/*
 * Routes the guestLogin outcome: success hands the server message to
 * AccountService.handleLoginSuccess, which expects login JSON, while any other result toasts the
 * message.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class GuestLoginCallback implements ActionCallback {
	final AccountService accountService;

	GuestLoginCallback(AccountService accountService) {
		this.accountService = accountService;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		if (ActionResult.JZYX_ACTION_RET_GUEST_LOGIN_SUCCESS == result) {
			Util.logD("游客登录成功");
			accountService.handleLoginSuccess(message);
		} else {
			Util.logD("游客登录失败");
			Util.showToast(message);
		}
	}
}
