/*
 * Handles three smsCodeSend outcomes, each driving the BaseActivity countdown: success starts a
 * full Util.millisInFuture countdown, a still-sending result starts it from the server's remaining
 * time, and anything else ends it.
 */
package com.zensatra.sdk.service;

import android.app.Activity;

import com.zensatra.sdk.activity.BaseActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class SmsCodeSendCallback implements ActionCallback {
	final AccountService accountService;
	final Activity activity;

	SmsCodeSendCallback(AccountService accountService, Activity activity) {
		this.accountService = accountService;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		if (ActionResult.JZYX_ACTION_RET_SMS_CODE_SEND_SUCCESS == result) {
			Util.showToast(message);
			((BaseActivity) activity).startCountdown(Util.millisInFuture);
			Util.logD("验证码发送成功");
		} else if (ActionResult.JZYX_ACTION_RET_SMS_CODE_SENDING == result) {
			// Here message is not shown; the toast uses the jzyx_sms_code_sending text instead. A
			// message of "45" becomes 45 * 1000 = 45000 ms, and a non-numeric message makes
			// Long.valueOf throw NumberFormatException.
			Util.showToast(Util.getText("jzyx_sms_code_sending"));
			// message carries the remaining wait time in seconds
			((BaseActivity) activity).startCountdown(Long.valueOf(message) * 1000L);
			Util.logD("验证码发送中");
		} else {
			Util.showToast(message);
			((BaseActivity) activity).onCountdownFinished();
			Util.logD("验证码发送失败");
		}
	}
}
