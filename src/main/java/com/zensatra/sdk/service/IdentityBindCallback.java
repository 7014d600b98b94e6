/*
 * Handles the identityBind result, toasting the message on both paths; on success it stores
 * Util.fuzzyEmailNum of the id code in UserSession and leaves the current screen.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;

import com.zensatra.sdk.activity.UserCenterActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class IdentityBindCallback implements ActionCallback {

	final AccountService accountService;
	/**
	 * Not sent to the server; chosen by the caller of AccountService.bindIdentity.
	 */
	final int type;
	final String idCode;
	final Activity activity;

	IdentityBindCallback(AccountService accountService, int type, String idCode, Activity activity) {
		this.accountService = accountService;
		this.type = type;
		this.idCode = idCode;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		Util.showToast(message);
		if (ActionResult.JZYX_ACTION_RET_BIND_IDCODE_SUCCESS == result) {
			Util.logD("绑定成功");
			// type 1 opens UserCenterActivity before finishing; any other value only finishes the
			// activity. Failure leaves it open.
			if (type == 1) {
				UserSession.setIdCode(Util.fuzzyEmailNum(idCode));
				Intent intent = new Intent(activity, UserCenterActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				UserSession.setIdCode(Util.fuzzyEmailNum(idCode));
				activity.finish();
			}
		} else {
			Util.logD("绑定失败");
		}
	}
}
