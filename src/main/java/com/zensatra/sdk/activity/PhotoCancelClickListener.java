package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Closes the photo picker without using the selection.
 */
final class PhotoCancelClickListener implements OnClickListener {
	JZShowAllPhotoActivity activity;

	PhotoCancelClickListener(JZShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabling the finish button first stops a press on it from acting while the activity
		// closes.
		activity.okButton.setClickable(false);
		activity.finish();
	}
}
