package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Finish button of the photo grid. Closes the grid; the selection stays in SelectionHolder.
 */
final class PhotoFinishClickListener implements OnClickListener {
	JZShowAllPhotoActivity activity;

	PhotoFinishClickListener(JZShowAllPhotoActivity activity) {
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
