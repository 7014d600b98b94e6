/*
 * Close button handler that finishes the screen through the static BindEmailActivity.instance
 * rather than the stored activity reference.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindEmailCloseClick implements View.OnClickListener {
	final BindEmailActivity activity;

	BindEmailCloseClick(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BindEmailActivity.instance.finish();
	}
}
