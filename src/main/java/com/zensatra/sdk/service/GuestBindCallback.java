/*
 * Handles the result of binding a guest account to a real one. On success it deletes the stored
 * guest account, hands the login response to AccountService and closes the screen. On failure it
 * parses rcode and rdesc from the response and shows a dialog. Its buttons use
 * BindErrorClickListener and, for rcode 6001, BindCancelClickListener; both hold this callback so
 * they can reach activity and guestBindLogin.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.DialogBuilder;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class GuestBindCallback implements ActionCallback {

    final Activity activity;
    final AccountService accountManager;
    final Context context;
    /**
     * BindErrorClickListener passes this on to LoginActivity when rcode is 6001.
     */
    final String guestBindLogin;

    GuestBindCallback(AccountService accountManager, Context context, Activity activity, String guestBindLogin) {
        this.accountManager = accountManager;
        this.context = context;
        this.activity = activity;
        this.guestBindLogin = guestBindLogin;

    }

    @Override
    public void onActionResult(ActionResult responseType, String loginString) {

        Util.hideLoading();

        if (ActionResult.JZYX_ACTION_RET_GUEST_BIND_SUCCESS == responseType) {
            Util.logD("绑定成功");
            // The name is read before handleLoginSuccess runs, so nothing that call changes in
            // UserSession affects which account is removed.
            String guestAccount = UserSession.getAccountName();
            Util.logD("删除了游客账号:" + guestAccount);
            new AccountStorage(context).removeAccount(guestAccount);
            accountManager.handleLoginSuccess(loginString);
            activity.finish();
        } else {
            Util.logD("绑定失败");
            try {
                JSONObject jsonObj = new JSONObject(loginString);
                int rcode = jsonObj.getInt("rcode");
                String rdesc = Util.utfDecode(jsonObj.getString("rdesc"));

                DialogBuilder dialogBuilder = new DialogBuilder(context);
                dialogBuilder.setMessage(rdesc);
                dialogBuilder.setTitle("提示");
                dialogBuilder.setPositiveButton("确定", new BindErrorClickListener(this, rcode));

                if (rcode == 6001) {
                    dialogBuilder.setNegativeButton("取消", new BindCancelClickListener(this));
                }

                Dialog dialog = dialogBuilder.create();
                dialog.show();
            } catch (JSONException e) {
                Util.logE(loginString, e);
                Util.showToast(loginString);
            }
        }
    }
}
