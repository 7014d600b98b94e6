/*
 * Validates the new password and its repeat, showing a toast for the first check that fails. On
 * success it asks the activity's sdkService to reset the password, using the account, captcha and
 * type already stored on the activity.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

final class ForgetChangePwdSubmitListener implements View.OnClickListener{
    final ForgetChangePwdActivity activity;
    final EditText passwordField;
    final EditText repeatField;
    ForgetChangePwdSubmitListener(ForgetChangePwdActivity activity, EditText passwordField,
            EditText repeatField) {
        this.activity = activity;
        this.passwordField = passwordField;
        this.repeatField = repeatField;
    }

    @Override
    public final void onClick(View v) {
        // All spaces are removed, not only trimmed, so " ab c " becomes "abc", and both fields are
        // compared after stripping.
        String password = passwordField.getText().toString().replace(" ", "");
        String passwordRepeat = repeatField.getText().toString().replace(" ", "");
        if(Util.isBlank(password)){
            Util.showToast(Util.getText("jzyx_froget_change_pwd_pwd_error_blank"));
        }else if(Util.isBlank(passwordRepeat)){
            Util.showToast(Util.getText("jzyx_froget_change_pwd_pwd_repeat_error_blank"));
        }else if(!password.equals(passwordRepeat)){
            Util.showToast(Util.getText("jzyx_froget_change_pwd_pwd_repeat_error_diff"));
        }else{
            // Only placeholders are logged, never the typed values.
            Util.logD("password=***passwordRepeat=***captchaString=***");
            activity.sdkService.resetPassword(activity, activity.account, password,activity.captcha,activity.type);
        }

    }
}
