/*
 * Cancel handler for guest registration that, when no user is logged in, reports a login cancel to
 * the SDK's login result listener before finishing the screen.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindGuestRegCancelClick implements View.OnClickListener {
	final BindGuestRegActivity activity;

	BindGuestRegCancelClick(BindGuestRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// For a logged-in user the listener hears nothing and the screen simply closes.
		if (!UserSession.isLoggedIn()) {
			JZYXSDK.getInstance()
					.getLoginResultListener()
					.onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL,
							Util.getText("jzyx_login_cancel"));
		}
		BindGuestRegActivity.instance.finish();
	}
}
