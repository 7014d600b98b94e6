package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler whose onClick does nothing; setting it gives a view a listener that has no effect.
 */
final class NoOpClickListener implements OnClickListener {
	JZShowAllPhotoActivity activity;

	NoOpClickListener(JZShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// NoOp
	}
}
