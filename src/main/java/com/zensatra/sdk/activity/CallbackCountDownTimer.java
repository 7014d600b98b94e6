/*
 * Adapts Android's CountDownTimer to an ActionCallback. Each tick reports TIME_TICK with the
 * milliseconds left as a decimal string, and the end reports TIME_FINISH. Nothing fires until
 * start() is called.
 */
package com.zensatra.sdk.activity;

import android.os.CountDownTimer;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;

public final class CallbackCountDownTimer extends CountDownTimer {

	private ActionCallback callback;
	
	public CallbackCountDownTimer(long millisInFuture, long countDownInterval, ActionCallback callback) {
		super(millisInFuture, countDownInterval);
		this.callback = callback;
	}

	@Override
	public final void onFinish() {
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_TIME_FINISH, "time_finish");
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		callback.onActionResult(ActionResult.JZYX_ACTION_RET_TIME_TICK, "" + millisUntilFinished);
	}

}
