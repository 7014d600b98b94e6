/*
 * Receives the result of checking a recovery verification code and, on success, moves to
 * ForgetChangePwdActivity carrying account, code, type and both bind values in a Bundle.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.ForgetChangePwdActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class ForgetVerifyCallback implements ActionCallback {
	final AccountService accountService;
	final Activity activity;
	/**
	 * account and captcha are the loginCode and code given to AccountService.verifyPasswordCode.
	 */
	final String account;
	final String captcha;
	final String type;
	final String fpEmailBind;
	final String fpPhoneBind;

	ForgetVerifyCallback(AccountService accountService, Activity activity, String account, String captcha, String type, String fpEmailBind, String fpPhoneBind) {
		this.accountService = accountService;
		this.activity = activity;
		this.account = account;
		this.captcha = captcha;
		this.type = type;
		this.fpEmailBind = fpEmailBind;
		this.fpPhoneBind = fpPhoneBind;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		// Only the failure path toasts message; success closes this activity right after starting
		// the next one.
		if (ActionResult.JZYX_ACTION_RET_PASSWORD_CODE_VERIFY_SUCCESS == result) {
			Util.logD("校验成功");

			Intent intent = new Intent(activity, ForgetChangePwdActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("account", account);
			bundle.putString("captcha", captcha);
			bundle.putString("type", type);
			// Keys are spelled "fpemailBind" and "fpphoneBind" in lower case, unlike the field
			// names, so anything reading these extras must use exactly these spellings.
			bundle.putString("fpemailBind", fpEmailBind);
			bundle.putString("fpphoneBind", fpPhoneBind);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Util.logD("校验失败");
			Util.showToast(message);
		}
	}
}
