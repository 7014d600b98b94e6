/*
 * Back handler for the identity screen that asks the activity to start UserCenterActivity and
 * finish itself.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindIdentityBackClick implements View.OnClickListener {
	final BindIdentityActivity activity;

	BindIdentityBackClick(BindIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.startActivityAndFinish(UserCenterActivity.class);
	}
}
