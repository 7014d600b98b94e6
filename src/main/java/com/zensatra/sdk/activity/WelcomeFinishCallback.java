/*
 * Callback for the welcome screen's timer that, when the time-finished result arrives, closes the
 * welcome activity and asks the SDK to create its float view.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.core.JZYXSDK;

final class WelcomeFinishCallback implements ActionCallback {
	final WelcomeActivity activity;

	WelcomeFinishCallback(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String data) {
		// Other result codes are ignored, so intermediate ticks have no effect here.
		if (ActionResult.JZYX_ACTION_RET_TIME_FINISH == result) {
			activity.finish();
			JZYXSDK.getInstance().createFloatView();
		}
	}
}
