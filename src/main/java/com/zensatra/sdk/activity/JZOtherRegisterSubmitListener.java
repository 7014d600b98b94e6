/*
 * Validates the other-register form. When both fields pass, it either binds an account to the
 * current guest or performs a normal registration through accountService.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class JZOtherRegisterSubmitListener implements View.OnClickListener {
    final JZOtherRegisterActivity activity;
    final EditText passwordField;
    final EditText accountField;

    JZOtherRegisterSubmitListener(JZOtherRegisterActivity activity, EditText passwordField, EditText accountField) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.accountField = accountField;
    }

    @Override
    public final void onClick(View v) {
        // Spaces are stripped before every check, so "ab c12" counts as 5 characters.
        String password = passwordField.getText().toString().replace(" ", "");
        String account = accountField.getText().toString().replace(" ", "");
        // Checks run in order and only the first failure shows a toast: blank account, blank
        // password, then account or password under 6 characters.
        if (Util.isBlank(account)) {
            Util.showToast(Util.getText("jzyx_forget_account_input_tips"));
        } else if(Util.isBlank(password)){
            Util.showToast(Util.getText("jzyx_phone_login_pwd_error_blank"));
        } else if(account.length() < 6) {
            Util.showToast(Util.getText("jzyx_other_account_tips"));
        } else  if(password.length() < 6) {
            Util.showToast(Util.getText("jzyx_other_pwd_tips"));
        }else {
            // regType "isGuest" binds using UserSession.getUserId(); null or any other value takes
            // the normal path.
            if(activity.regType!=null&&activity.regType.equals("isGuest")){//是游客绑定账号
                activity.accountService.registerGuestCommon(activity, account, password, UserSession.getUserId(),JZOtherRegisterActivity.instance);
            }else {
                activity.accountService.commonRegister(activity, account, password);//普通注册
            }
        }
    }
}
