/*
 * Handles the result of registering a phone account and binding it to the current guest. On
 * success it logs the user in through AccountService, removes the stored guest account and closes
 * the screen. On failure it shows the response text.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Context;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class RegistBindResultCallback implements ActionCallback {

    final Activity activity;
    final AccountService accountManager;
    final Context context;

    RegistBindResultCallback(AccountService accountManager, Context context, Activity activity) {
        this.accountManager = accountManager;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onActionResult(ActionResult responseType, String loginString) {

        //隐藏loading
        Util.hideLoading();

        if (ActionResult.JZYX_ACTION_RET_REGIST_BIND_SUCCESS == responseType) {
            Util.logD("手机注册并绑定成功");
            accountManager.handleLoginSuccess(loginString);
            // The name is read after handleLoginSuccess has run, so the removed account is
            // whatever UserSession reports at that point; GuestBindCallback reads it before that
            // call.
            String guestAccount = UserSession.getAccountName();
            Util.logD("删除了游客账号:" + guestAccount);
            new AccountStorage(context).removeAccount(guestAccount);
            activity.finish();
        } else {
            Util.logD("手机注册并登录失败");
            Util.showToast(loginString);
        }
    }
}
