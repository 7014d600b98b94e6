/*
 * Click handler for the forgotten-account input screen that sends the user back to login through
 * the activity's returnToLogin.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ForgetAccountToLoginListener implements View.OnClickListener {

	final ForgetAccountInputActivity activity;
	
	ForgetAccountToLoginListener(ForgetAccountInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.returnToLogin();
	}

}
