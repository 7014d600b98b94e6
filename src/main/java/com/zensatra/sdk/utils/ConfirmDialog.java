package com.zensatra.sdk.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog DialogBuilder fills with dialog_normal_layout.
 */
public final class ConfirmDialog extends Dialog {

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}
}
