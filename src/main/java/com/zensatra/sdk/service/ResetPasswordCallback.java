/*
 * Handles the fpResetPassword result: the message is toasted on both paths, and on success
 * LoginActivity is started and the current activity finished.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;

import com.zensatra.sdk.activity.LoginActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class ResetPasswordCallback implements ActionCallback {
	final AccountService accountService;
	final Activity activity;

	ResetPasswordCallback(AccountService accountService, Activity activity) {
		this.accountService = accountService;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		Util.showToast(message);
		// Failure only logs; the activity stays open.
		if (ActionResult.JZYX_ACTION_RET_RESET_PASSWORD_SUCCESS == result) {
			Util.logD("重置密码成功");
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Util.logD("重置密码失败");
		}
	}
}
