/*
 * Completes guestRegBind: on success the server message is treated as login JSON and passed to
 * handleLoginSuccess, then the stored account named by UserSession is removed from AccountStorage
 * and the activity closes.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Context;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class RegisterBindCallback implements ActionCallback {

	final AccountService accountService;
	final Context context;
	final Activity activity;

	RegisterBindCallback(AccountService accountService, Context context, Activity activity) {
		this.accountService = accountService;
		this.context = context;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		Util.hideLoading();
		if (ActionResult.JZYX_ACTION_RET_REGIST_BIND_SUCCESS == result) {
			Util.logD("手机注册并绑定成功");
			accountService.handleLoginSuccess(message);
			// Read after handleLoginSuccess returns; context, not activity, is used to build the
			// AccountStorage.
			String accountName = UserSession.getAccountName();
			Util.logD("删除了游客账号:" + accountName);
			new AccountStorage(context).removeAccount(accountName);
			activity.finish();
		} else {
			Util.logD("手机注册并登录失败");
			Util.showToast(message);
		}
	}
}
