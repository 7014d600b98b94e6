/*
 * Updates the send-code button from countdown ticks and hands control back to the activity when
 * the timer finishes.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;

final class ForgetPwdCountdownListener implements ActionCallback {
    final ForgetPwdActivity activity;

    ForgetPwdCountdownListener(ForgetPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onActionResult(ActionResult code, String desc) {
        if (ActionResult.JZYX_ACTION_RET_TIME_FINISH == code) {
            activity.onCountdownFinished();
        } else {
            // desc is read as milliseconds and divided with long division, so "59999" shows "59s";
            // a non-numeric desc throws NumberFormatException.
            activity.captchaButton.setText(Long.valueOf(desc) / 1000 + "s");
        }
    }
}
