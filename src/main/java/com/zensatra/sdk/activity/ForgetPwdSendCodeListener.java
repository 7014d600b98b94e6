/*
 * Sends a password-reset code, choosing phone or email from the drop-down label and storing that
 * choice in activity.type, which the submit step later sets again.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ForgetPwdSendCodeListener implements View.OnClickListener {
    final ForgetPwdActivity activity;
    ForgetPwdSendCodeListener(ForgetPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any label other than the phone one selects email.
        if ("绑定手机验证".equals(activity.dropDownListView.getText())) {
            activity.type = "phone";
        } else {
            activity.type = "email";
        }
        //去掉空格
        String loginCode = activity.loginCode.replace(" ", "");

        // Spaces are stripped from a local copy only; activity.loginCode keeps them.
        activity.accountService.sendPasswordCode(activity, loginCode, activity.type);
    }
}
