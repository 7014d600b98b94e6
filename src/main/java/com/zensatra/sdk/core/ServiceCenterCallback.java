package com.zensatra.sdk.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zensatra.sdk.activity.ServiceCenterActivity;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import java.util.Map;

/**
 * Builds the customer-service page URL from the base URL returned by getAppInfo("kf") and the
 * extras passed to openServiceCenter.
 */
final class ServiceCenterCallback
        implements ActionCallback {

    final JZYXSDK sdk;
    final Map<String, String> params;

    ServiceCenterCallback(JZYXSDK sdk, Map<String, String> params) {
        this.sdk = sdk;
        this.params = params;
    }

    @Override
    public final void onActionResult(ActionResult jzyxActionResult, String msg) {
        Util.hideLoading();
        if (ActionResult.JZYX_ACTION_RET_APPINO_SUCCESS == jzyxActionResult) {
            Intent intent = new Intent(sdk.context, ServiceCenterActivity.class);
            Bundle bundle = new Bundle();
            // Values are URL-encoded. Base "u" with ids 1, 2, 3 gives
            // "u?game_id=1&server_id=2&login_code=<account name>&role_id=3". A missing key appears
            // as the text "null".
            bundle.putString(
                    "kfUrl",
                    msg + "?game_id=" + Uri.encode(params.get("game_id")) + "&server_id=" + Uri.encode(params.get("server_id")) + "&login_code=" + Uri.encode(UserSession.getAccountName()) + "&role_id=" + Uri.encode(params.get("role_id")));
            intent.putExtras(bundle);
            sdk.context.startActivity(intent);
            Util.logD("获取成功");
        } else {
            Util.showToast(msg);
            Util.logD("获取失败");
        }
    }
}
