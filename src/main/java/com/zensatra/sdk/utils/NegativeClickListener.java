/*
 * Forwards a click on the dialog's cancel button to the builder's negativeListener. It passes the
 * dialog and BUTTON_NEGATIVE, the constant the DialogInterface callback expects.
 */
package com.zensatra.sdk.utils;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	final ConfirmDialog dialog;
	
	NegativeClickListener(DialogBuilder builder, ConfirmDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The builder's field is read at click time, so the listener set most recently is the one
		// that runs.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
