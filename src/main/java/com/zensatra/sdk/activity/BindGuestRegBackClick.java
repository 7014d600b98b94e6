/*
 * Back button handler for the guest registration screen that delegates to the activity's
 * returnToPrevious method.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindGuestRegBackClick implements View.OnClickListener {
	final BindGuestRegActivity activity;

	BindGuestRegBackClick(BindGuestRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.returnToPrevious();
	}
}
