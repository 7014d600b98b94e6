package com.zensatra.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Takes the intent handed in at construction, points it at JZImageFileActivity and starts it from
 * the photo grid, so any extras already on that intent go along too.
 */
final class ImageFileClickListener implements OnClickListener {
	JZShowAllPhotoActivity activity;
	Intent intent;

	public ImageFileClickListener(JZShowAllPhotoActivity activity,
			Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onClick(View v) {
		intent.setClass(activity, JZImageFileActivity.class);
		activity.startActivity(intent);
	}
}
