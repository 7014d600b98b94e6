/*
 * Send-code handler for the register-and-bind screen: each click asks the activity's
 * registerService to send a code to the activity's phoneNumber, using the registration send type.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.JZYXSDK;

final class RegisterBindSendCodeListener implements View.OnClickListener {

    final RegisterBindActivity activity;

    RegisterBindSendCodeListener(final RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.registerService.sendSmsCode(this.activity, this.activity.phoneNumber, JZYXSDK.SMS_CODE_SEND_TYPE_REGIST);
    }

}
