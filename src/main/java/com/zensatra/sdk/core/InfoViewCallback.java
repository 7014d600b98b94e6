/*
 * Receives the reply to JZYXSDK.openInfoView. On success the reply text is the news page address,
 * which is handed to InfoActivity as the extra "homeUrl".
 */
package com.zensatra.sdk.core;

import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.InfoActivity;
import com.zensatra.sdk.utils.Util;

/**
 * Opens InfoActivity with the URL returned by getAppInfo("home"). On failure, msg is shown as
 * a toast.
 */
final class InfoViewCallback
        implements ActionCallback {

    final JZYXSDK sdk;

    InfoViewCallback(JZYXSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void onActionResult(ActionResult jzyxActionResult, String msg) {
        // Called before branching, so the loading indicator closes whether or not an address came
        // back.
        Util.hideLoading();
        if (ActionResult.JZYX_ACTION_RET_APPINO_SUCCESS == jzyxActionResult) {
            Intent intent = new Intent(sdk.context, InfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("homeUrl", msg);
            intent.putExtras(bundle);
            sdk.context.startActivity(intent);
            Util.logD("获取成功");
        } else {
            // On failure msg carries error text, not an address.
            Util.showToast(msg);
            Util.logD("获取失败");
        }
    }
}
