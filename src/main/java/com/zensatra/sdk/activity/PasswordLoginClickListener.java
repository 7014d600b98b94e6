package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

/**
 * Password tab submit for PhoneLoginActivity. It removes spaces from the typed password and shows
 * a toast if the result is blank. Otherwise it logs in through the account service, using the
 * activity's phone number as the account.
 */
final class PasswordLoginClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    final EditText passwordInput;
    
    PasswordLoginClickListener(PhoneLoginActivity activity, EditText passwordInput) {
        this.activity = activity;
        this.passwordInput  = passwordInput;
    }

    @Override
    public void onClick(View v) {
        String password = passwordInput.getText().toString().replace(" ", "");
        if (Util.isBlank(password)) {
            Util.showToast(Util.getText("jzyx_phone_login_pwd_error_blank"));
        } else {
            // The password is masked in the debug log.
            Util.logD("password=***");
            activity.accountService.commonLogin(activity, activity.phoneNumber, password);
        }
    }

}
