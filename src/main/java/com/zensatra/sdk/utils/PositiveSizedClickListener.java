/*
 * Used by createWithSmallButtons. It forwards a confirm-button click to the builder's
 * positiveListener, passing the dialog and BUTTON_POSITIVE.
 */
package com.zensatra.sdk.utils;

import android.content.DialogInterface;
import android.view.View;

final class PositiveSizedClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final ConfirmDialog dialog;
	
	PositiveSizedClickListener(DialogBuilder builder, ConfirmDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The builder's field is read at click time, not when the dialog was created.
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
