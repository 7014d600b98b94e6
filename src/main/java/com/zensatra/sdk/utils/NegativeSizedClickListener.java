/*
 * Used by createWithSmallButtons. It forwards a cancel-button click to the builder's
 * negativeListener, passing the dialog and BUTTON_NEGATIVE.
 */
package com.zensatra.sdk.utils;

import android.content.DialogInterface;
import android.view.View;

final class NegativeSizedClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final ConfirmDialog dialog;
	
	NegativeSizedClickListener(DialogBuilder builder, ConfirmDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The builder's field is read at click time, not when the dialog was created.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
