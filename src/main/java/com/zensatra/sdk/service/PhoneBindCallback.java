/*
 * Handles the phoneBind result, toasting the server message either way; on success it saves
 * Util.fuzzyPhoneNum of the bound phone to UserSession and replaces the current screen with
 * UserCenterActivity.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;

import com.zensatra.sdk.activity.UserCenterActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class PhoneBindCallback implements ActionCallback {

	final AccountService accountService;
	final String phone;
	final Activity activity;

	PhoneBindCallback(AccountService accountService, String phone, Activity activity) {
		this.accountService = accountService;
		this.phone = phone;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		Util.showToast(message);
		// Failure only logs and keeps the activity open.
		if (ActionResult.JZYX_ACTION_RET_PHONE_BIND_SUCCESS == result) {
			Util.logD("绑定成功");
			UserSession.setPhone(Util.fuzzyPhoneNum(phone));
			Intent intent = new Intent(activity, UserCenterActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Util.logD("绑定失败");
		}
	}
}
