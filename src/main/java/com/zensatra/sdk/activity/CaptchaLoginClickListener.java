package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

/**
 * Submit handler for captcha login. A blank captcha shows a toast; otherwise the captcha and the
 * activity's stored phone number go to the account service for phone login.
 */
final class CaptchaLoginClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    final EditText captchaInput;
    
    CaptchaLoginClickListener(PhoneLoginActivity activity, EditText captchaInput) {
        this.activity = activity;
        this.captchaInput = captchaInput;
    }

    @Override
    public void onClick(View v) {
        // Spaces are removed before the check, so spaces typed inside the captcha are never sent.
        String captchaString = captchaInput.getText().toString().replace(" ", "");
        if (Util.isBlank(captchaString)) {
            Util.showToast(Util.getText("jzyx_phone_login_captcha_error_blank"));
        } else {
            Util.logD("captcha=" + captchaString);
            activity.accountService.phoneLogin(activity, activity.phoneNumber, captchaString);
        }
    }

}
