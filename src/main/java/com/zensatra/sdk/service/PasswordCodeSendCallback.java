/*
 * Handles the fpCodeSend result: hides the loading indicator and toasts the message, then starts
 * the calling screen's countdown of Util.millisInFuture on success or calls onCountdownFinished
 * otherwise.
 */
package com.zensatra.sdk.service;

import android.app.Activity;

import com.zensatra.sdk.activity.BaseActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class PasswordCodeSendCallback implements ActionCallback {

	final AccountService accountService;
	final Activity activity;

	PasswordCodeSendCallback(AccountService accountService, Activity activity) {
		this.accountService = accountService;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		Util.showToast(message);
		// Both branches cast the activity to BaseActivity, so a caller must pass one or a
		// ClassCastException follows.
		if (ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_SEND_SUCCESS == result) {
			((BaseActivity) activity).startCountdown(Util.millisInFuture);
			Util.logD("忘记密码-验证码发送成功");
		} else {
			((BaseActivity) activity).onCountdownFinished();
			Util.logD("忘记密码-验证码发送失败");
		}
	}
}
