/*
 * Routes the user after the server checks whether a phone number already has an account. A success
 * result with is_jz_account equal to 1 opens PhoneLoginActivity. Any other value opens
 * RegisterBindActivity when the flow began from a guest, and RegisterActivity otherwise. The
 * chosen screen gets the flag and phone number, and the current one is closed.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.PhoneLoginActivity;
import com.zensatra.sdk.activity.RegisterActivity;
import com.zensatra.sdk.activity.RegisterBindActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneAccountCheckCallback implements ActionCallback {

    final Activity activity;
    final AccountService accountManager;
    /**
     * Only the exact value "isGuest" selects the bind-registration screen; null or any other
     * string selects plain registration.
     */
    final String loginSource;
    final String flag;
    final String phoneNumber;

    PhoneAccountCheckCallback(AccountService accountManager, Activity activity, String loginSource, String flag, String phoneNumber) {
        this.accountManager = accountManager;
        this.activity = activity;
        this.loginSource = loginSource;
        this.flag = flag;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onActionResult(ActionResult responseType, String resultString) {
        // 隐藏loading
        Util.hideLoading();

        if (ActionResult.JZYX_ACTION_RET_PHONE_ACCOUNT_CHECK_SUCCESS == responseType) {
            Util.logD("检查手机帐号成功");
            try {
                JSONObject jsonObj = new JSONObject(resultString);
                // getInt throws when the key is missing or not numeric, and that lands in the
                // catch block below.
                int isJzAccount = jsonObj.getInt("is_jz_account");
                Intent intent = null;
                // Example: is_jz_account 0 with loginSource "isGuest" opens RegisterBindActivity,
                // and 0 with loginSource null opens RegisterActivity.
                if (1 == isJzAccount) {
                    intent = new Intent(activity, PhoneLoginActivity.class);
                } else {
                    if ("isGuest".equals(loginSource)) {
                        intent = new Intent(activity, RegisterBindActivity.class);
                    } else {
                        intent = new Intent(activity, RegisterActivity.class);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("flag", flag);
                bundle.putString("phoneNumber", phoneNumber);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
            } catch (JSONException e) {
                // A parse failure shows a fixed localized message rather than the raw response,
                // and the current screen stays open.
                Util.logE("检查手机帐号解析结果异常", e);
                Util.showToast(Util.getText("jzyx_phone_check_exception"));
            }
        } else {
            Util.logD("检查手机帐号失败");
            Util.showToast(resultString);
        }
    }
}
