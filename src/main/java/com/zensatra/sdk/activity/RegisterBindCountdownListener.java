/*
 * Receives countdown ticks for the register-and-bind screen's captcha button.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;

final class RegisterBindCountdownListener implements ActionCallback {

    final RegisterBindActivity activity;

    RegisterBindCountdownListener(final RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActionResult(final ActionResult resultCode, final String result) {
        if (ActionResult.JZYX_ACTION_RET_TIME_FINISH == resultCode) {
            this.activity.onCountdownFinished();
        } else {
            // Any result other than the finish code carries the remaining milliseconds as text;
            // integer division shows whole seconds, so "59800" becomes "59s".
            final long millisUntilFinished = Long.valueOf(result).longValue();
            this.activity.captchaButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
