/*
 * Close handler that finishes the phone binding screen through the static
 * BindPhoneActivity.instance field.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindPhoneCloseClick implements View.OnClickListener {
	final BindPhoneActivity activity;

	BindPhoneCloseClick(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BindPhoneActivity.instance.finish();
	}
}
