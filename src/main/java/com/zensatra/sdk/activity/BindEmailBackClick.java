/*
 * Back button handler for the email binding screen that asks the activity to navigate to
 * UserCenterActivity.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindEmailBackClick implements View.OnClickListener {
	final BindEmailActivity activity;

	BindEmailBackClick(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.navigateTo(UserCenterActivity.class);
	}
}
