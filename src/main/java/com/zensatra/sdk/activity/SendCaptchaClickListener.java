package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.JZYXSDK;

/**
 * Asks the account service to send an SMS code to the activity's stored phone number, using the
 * login send type; each click sends a new request.
 */
final class SendCaptchaClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    
    SendCaptchaClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.accountService.sendSmsCode(activity, activity.phoneNumber, JZYXSDK.SMS_CODE_SEND_TYPE_LOGIN);
    }

}
