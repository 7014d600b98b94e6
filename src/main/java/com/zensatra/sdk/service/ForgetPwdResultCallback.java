/*
 * Handles the forgot-password lookup result by reading which recovery channels the account has
 * bound. When at least one of phone_bind or email_bind is not "0", it opens ForgetPwdActivity with
 * both flags and the login code, then closes the current screen. When both are "0", it only shows
 * the server's rdesc message. A failure result shows the response text as a toast.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.ForgetPwdActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetPwdResultCallback implements ActionCallback {

    final Activity activity;
    final AccountService accountManager;
    final String loginCode;

    ForgetPwdResultCallback(AccountService accountManager, Activity activity, String loginCode) {
        this.accountManager = accountManager;
        this.activity = activity;
        this.loginCode = loginCode;
    }
    @Override
    public void onActionResult(ActionResult actionType, String response) {
        Util.hideLoading();
        if (ActionResult.JZYX_ACTION_RET_FORGET_SUCCESS == actionType) {
            try {
                // A malformed response, or one missing email_bind, phone_bind or rdesc, throws
                // JSONException. That exception is only logged, so the user sees no message.
                JSONObject jsonObj = new JSONObject(response);
                String emailBind = jsonObj.getString("email_bind");
                String phoneBind = jsonObj.getString("phone_bind");
                String rdesc = Util.utfDecode(jsonObj.getString("rdesc"));
                Intent intent = new Intent(activity, ForgetPwdActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("emailBind", emailBind);
                bundle.putString("phoneBind", phoneBind);
                // Example: phone_bind "0" with email_bind "1" takes the else branch and opens the
                // reset screen, while both "0" stays here and shows rdesc.
                if (phoneBind.equals("0") && emailBind.equals("0")) {

                    Util.showToast(rdesc);
                } else {
                    bundle.putString("loginCode", loginCode);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } catch (JSONException e) {
                Util.logE("loginString exception", e);
            }
            // This is logged after the try block, so it also runs when parsing failed.
            Util.logD("获取成功");
        } else {
            Util.showToast(response);
            Util.logD("获取失败");
        }
    }
}
