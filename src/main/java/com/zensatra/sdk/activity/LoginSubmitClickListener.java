package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

/**
 * Submit handler for LoginActivity. It reads the account and password as typed and shows a toast
 * for the first blank field it finds. Otherwise it hands the credentials to the account service,
 * either as a login or as a bind onto the current guest user, depending on LoginActivity.flag.
 */
final class LoginSubmitClickListener implements OnClickListener {
    final LoginActivity activity;
    final EditText accountInput;
    final EditText passwordInput;
    
    LoginSubmitClickListener(LoginActivity activity, EditText accountInput, EditText passwordInput) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(View v) {
        // Unlike the phone screens, this screen does not remove spaces, so they reach the service
        // exactly as typed.
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The account is checked before the password, so when both are blank only the account
        // message appears.
        if(Util.isBlank(account)) {
            Util.showToast(Util.getText("jzyx_login_account_error_blank"));
        } else if(Util.isBlank(password)) {
            Util.showToast(Util.getText("jzyx_login_pwd_error_blank"));
        } else {
            // Only the account is written to the debug log, never the password.
            Util.logD("account=" + account);
            // On the "StartActivity" route, the entered credentials log in. On any other flag
            // they are bound to the current user's id.
            if ("StartActivity".equals(LoginActivity.flag))
                activity.accountService.commonLogin(activity, account, password);
            else
                activity.accountService.bindGuest(activity, UserSession.getUserId(), account,
                        password, LoginActivity.instance);
        }
    }

}
