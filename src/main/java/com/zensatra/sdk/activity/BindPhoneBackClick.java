/*
 * Back handler for phone binding that asks the activity to start UserCenterActivity and finish
 * itself.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindPhoneBackClick implements View.OnClickListener {
	final BindPhoneActivity activity;

	BindPhoneBackClick(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.startActivityAndFinish(UserCenterActivity.class);
	}
}
