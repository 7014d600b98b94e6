package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener that does nothing.
 */
final class NoOpClickListener implements OnClickListener {
	JZShowAllPhotoActivity activity;

	private NoOpClickListener(JZShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument only selects this constructor; its value is never read.
	 */
	NoOpClickListener(JZShowAllPhotoActivity activity, byte b) {
		this(activity);
	}

	@Override
	public void onClick(View v) {
		// NoOp
	}
}
