/*
 * Close handler that finishes the identity screen through the static BindIdentityActivity.instance
 * field.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindIdentityCloseClick implements View.OnClickListener {
	final BindIdentityActivity activity;

	BindIdentityCloseClick(BindIdentityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BindIdentityActivity.instance.finish();
	}
}
