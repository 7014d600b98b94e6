/*
 * Submit handler for the phone registration form: spaces are stripped from the captcha and
 * password, the two fields and the agreement box are checked in that order, and phoneRegister is
 * called with the activity's phoneNumber only when all three pass.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

final class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity activity;

    final EditText         captchaInput;

    final EditText         passwordInput;

    final CheckBox         agreeBox;

    RegisterSubmitListener(final RegisterActivity activity, final EditText captchaInput, final EditText passwordInput, final CheckBox agreeBox) {
        this.activity = activity;
        this.captchaInput = captchaInput;
        this.passwordInput = passwordInput;
        this.agreeBox = agreeBox;
    }

    @Override
    public final void onClick(final View v) {
        String captcha = this.captchaInput.getText().toString();
        // Every space is removed, so a captcha typed as "12 34" is submitted as "1234".
        captcha = captcha.replace(" ", "");
        String password = this.passwordInput.getText().toString();
        password = password.replace(" ", "");

        if (Util.isBlank(captcha)) {
            Util.showToast(Util.getText("jzyx_register_captcha_error_blank"));
        } else if (Util.isBlank(password)) {
            Util.showToast(Util.getText("jzyx_register_pwd_error_blank"));
        } else if (!this.agreeBox.isChecked()) {
            Util.showToast(Util.getText("jzyx_register_check_error_uncheck"));
        } else {
            Util.logD("register phone=" + this.activity.phoneNumber + ";captcha=" + captcha);
            this.activity.registerService.phoneRegister(this.activity, this.activity.phoneNumber, password, captcha);
        }
    }

}
