/*
 * Submit handler for the bind-account form: it reads the account and password fields, shows an
 * error toast for the first blank one, and otherwise hands both to the activity's bindService.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindAccountSubmitListener implements View.OnClickListener {

    final BindAccountActivity activity;

    final EditText            accountInput;

    final EditText            passwordInput;

    BindAccountSubmitListener(final BindAccountActivity activity, final EditText accountInput, final EditText passwordInput) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(final View v) {
        final String account = this.accountInput.getText().toString();
        final String password = this.passwordInput.getText().toString();
        // Account is checked before password, so when both are blank only the account error is
        // shown and nothing is sent.
        if (Util.isBlank(account)) {
            Util.showToast(Util.getText("jzyx_login_account_error_blank"));
        } else if (Util.isBlank(password)) {
            Util.showToast(Util.getText("jzyx_login_pwd_error_blank"));
        } else {
            Util.logD("account=" + account);
            // The static flag picks the call: "StartActivity" means a plain login with these
            // credentials, and any other value, including null, binds them to the current
            // session's user id.
            if ("StartActivity".equals(BindAccountActivity.flag)) {
                this.activity.bindService.commonLogin(this.activity, account, password);
            } else {
                this.activity.bindService.bindGuest(this.activity, UserSession.getUserId(), account, password,
                        BindAccountActivity.instance);
            }
        }
    }

}
