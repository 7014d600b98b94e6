/*
 * Countdown callback for the email captcha button that hands control back to the activity when
 * time runs out and otherwise shows the remaining seconds on the button.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;

final class BindEmailCountdownCallback implements ActionCallback {
	final BindEmailActivity activity;

	BindEmailCountdownCallback(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult resultCode, String millisec) {
		if (ActionResult.JZYX_ACTION_RET_TIME_FINISH == resultCode) {
			this.activity.onCountdownFinished();
		} else {
			// The tick arrives as a millisecond string and integer division truncates it, so
			// "4999" is shown as "4s".
			this.activity.captchaBtn.setText(Long.valueOf(millisec)
					.longValue()
					/ 1000L + "s");
		}
	}
}
