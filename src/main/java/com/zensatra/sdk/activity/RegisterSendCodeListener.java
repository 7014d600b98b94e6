/*
 * Send-code handler for the register screen; each click asks registerService to send a
 * registration SMS code to the activity's phoneNumber.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.JZYXSDK;

final class RegisterSendCodeListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSendCodeListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.registerService.sendSmsCode(this.activity, this.activity.phoneNumber, JZYXSDK.SMS_CODE_SEND_TYPE_REGIST);
    }

}
