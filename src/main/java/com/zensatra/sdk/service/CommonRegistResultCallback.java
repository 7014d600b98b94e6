/*
 * Receives the result of a phone registration plus login, and always hides the loading indicator
 * first.
 */
package com.zensatra.sdk.service;

import android.app.Activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class CommonRegistResultCallback implements ActionCallback {

    final Activity activity;
    final AccountService accountManager;

    CommonRegistResultCallback(AccountService accountManager, Activity activity) {
        this.accountManager = accountManager;
        this.activity = activity;
    }

    @Override
    public void onActionResult(ActionResult responseType, String loginString) {
        // 隐藏loading
        Util.hideLoading();

        // On success the raw response body goes to handleLoginSuccess and the activity closes.
        // Otherwise the string is an error message, which is shown as a toast while the activity
        // stays open.
        if (ActionResult.JZYX_ACTION_RET_PHONE_REGIST_SUCCESS == responseType) {
            Util.logD("普通注册并登录成功");
            accountManager.handleLoginSuccess(loginString);
            activity.finish();
        } else {
            Util.logD("手机注册并登录失败");
            Util.showToast(loginString);
        }
    }
}
