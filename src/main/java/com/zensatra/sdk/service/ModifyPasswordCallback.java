/*
 * Processes the modifyPassword result; a success result still carries a JSON body whose rcode
 * decides whether a fresh session is saved.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;

import com.zensatra.sdk.activity.UserCenterActivity;
import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPasswordCallback implements ActionCallback {
	final AccountService accountService;
	final Activity activity;

	ModifyPasswordCallback(AccountService accountService, Activity activity) {
		this.accountService = accountService;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, String message) {
		// Loading is hidden inside each branch; on a JSONException only a log line is written, so
		// hideLoading, the toast and navigation are all skipped on that path.
		if (ActionResult.JZYX_ACTION_RET_MODIFY_PASSWORD_SUCCESS == result) {
			try {
				JSONObject jsonObject = new JSONObject(message);
				// rdesc is passed through Util.utfDecode before it is shown.
				String rdesc = Util.utfDecode(jsonObject.getString("rdesc"));
				String rcode = jsonObject.getString("rcode");
				// rcode "0" saves the returned userid, token and expire time under the current
				// account name; any other rcode still shows rdesc and opens the user center.
				if (rcode.equals("0")) {
					String userid = jsonObject.getString("userid");
					String accessToken = jsonObject.getString("access_token");
					String expireTime = jsonObject.getString("expire_time");
					UserSession.saveSession(UserSession.getAccountName(), userid, accessToken, expireTime);
				}
				Util.hideLoading();
				Util.showToast(rdesc);
				Intent intent = new Intent(activity, UserCenterActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} catch (JSONException e) {
				Util.logD("修改密码失败，JSON解析错误");
			}
		} else {
			Util.hideLoading();
			Util.showToast(message);
			Util.logD("修改密码失败");
		}
	}
}
