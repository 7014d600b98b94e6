/*
 * Shows a countdown on the phone-binding captcha button and tells the activity when the countdown
 * ends.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;

final class BindPhoneCountdownListener implements ActionCallback {

	final BindPhoneActivity activity;
	
	BindPhoneCountdownListener(BindPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onActionResult(ActionResult ar, String data) {
		if (ActionResult.JZYX_ACTION_RET_TIME_FINISH == ar) {
			this.activity.onCountdownFinished();
		} else {
			// Any result other than finish is read as milliseconds left. For example, "59800" /
			// 1000 gives 59 by long division and is shown as "59s".
			this.activity.captchaButton.setText((Long.valueOf(data) / 1000) + "s");
		}
	}

}
