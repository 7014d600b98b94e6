/*
 * Close handler that finishes the identity-code float screen through the static
 * BindIdCodeFloatActivity.instance rather than the stored reference.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BindIdCodeFloatCloseClick implements View.OnClickListener {
	final BindIdCodeFloatActivity activity;

	BindIdCodeFloatCloseClick(BindIdCodeFloatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BindIdCodeFloatActivity.instance.finish();
	}
}
