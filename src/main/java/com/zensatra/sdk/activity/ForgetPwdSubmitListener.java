/*
 * Checks the account and captcha, then asks accountService to verify the reset code, passing the
 * chosen type and the activity's email and phone bind values.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

final class ForgetPwdSubmitListener implements View.OnClickListener {
    final ForgetPwdActivity activity;
    final EditText captchaField;

    ForgetPwdSubmitListener(ForgetPwdActivity activity, EditText captcha){
        this.activity = activity;
        captchaField = captcha;
    }

    @Override
    public final void onClick(View v) {
        // 去掉空格
        String loginCode = activity.loginCode.replace(" ", "");
        // Spaces inside the text are removed too, so "12 34" becomes "1234".
        String captcha = captchaField.getText().toString().replace(" ", "");
        /* 必填验证 */
        if (Util.isBlank(loginCode)) {
            Util.showToast(Util.getText("jzyx_forget_pwd_account_error_invalid"));
        } else if (Util.isBlank(captcha)) {
            Util.showToast(Util.getText("jzyx_forget_pwd_captcha_error_blank"));
        } else {
            // The type is recomputed from the drop-down here, so a label change after the code was
            // sent is used.
            if ("绑定手机验证".equals(activity.dropDownListView.getText())) {
                activity.type = "phone";
            } else {
                activity.type = "email";
            }
            // The captcha is masked in the log, while the account is written in full.
            Util.logD("account=" + loginCode + ";captcha=***;type=" + activity.type);

            activity.accountService.verifyPasswordCode(activity, loginCode, captcha, activity.type,
                    activity.emailBind, activity.phoneBind);
        }
    }
}
