/*
 * Opens the preview gallery for the selected photos, reusing the grid activity's intent with its
 * target set to JZGalleryActivity and "position" set to "2". With nothing selected, the click does
 * nothing.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.utils.SelectionHolder;

/**
 * 点击预览按钮的事件监听
 * 
 */
final class ShowGalleryClickListener implements OnClickListener {
	JZShowAllPhotoActivity activity;

	ShowGalleryClickListener(JZShowAllPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (SelectionHolder.selectedImages.size() > 0) {
			// The position extra is stored as the string "2", not as an int.
			activity.intent.putExtra("position", "2");
			activity.intent.setClass(activity, JZGalleryActivity.class);
			activity.startActivity(activity.intent);
		}
	}
}
