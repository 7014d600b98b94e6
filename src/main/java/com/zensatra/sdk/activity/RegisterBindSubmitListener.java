/*
 * Submit handler for the register-and-bind form: it strips spaces from the captcha and password,
 * checks them and the agreement box, then asks registerService to register the activity's phone
 * number and bind it to the current session's user id.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class RegisterBindSubmitListener implements View.OnClickListener {

    final RegisterBindActivity activity;

    final EditText             captchaInput;

    final EditText             passwordInput;

    final CheckBox             agreeBox;

    RegisterBindSubmitListener(final RegisterBindActivity activity, final EditText captchaInput, final EditText passwordInput, final CheckBox agreeBox) {
        this.activity = activity;
        this.captchaInput = captchaInput;
        this.passwordInput = passwordInput;
        this.agreeBox = agreeBox;
    }

    @Override
    public final void onClick(final View v) {
        String captcha = this.captchaInput.getText().toString();
        // All spaces are removed, not only those at the ends, so " 12 34 " is sent as "1234".
        captcha = captcha.replace(" ", "");
        String password = this.passwordInput.getText().toString();
        password = password.replace(" ", "");

        // Checks run in the order captcha, password, agreement; only the first failure is shown as
        // a toast, and nothing is sent.
        if (Util.isBlank(captcha)) {
            Util.showToast(Util.getText("jzyx_register_captcha_error_blank"));
        } else if (Util.isBlank(password)) {
            Util.showToast(Util.getText("jzyx_register_pwd_error_blank"));
        } else if (!this.agreeBox.isChecked()) {
            Util.showToast(Util.getText("jzyx_register_check_error_uncheck"));
        } else {
            Util.logD("register phone=" + this.activity.phoneNumber + ";captcha=" + captcha);
            this.activity.registerService.registerGuestBind(this.activity, this.activity.phoneNumber, password, captcha, UserSession.getUserId(),
                    RegisterBindActivity.currentActivity);
        }
    }

}
