/*
 * Preview button of the album: when at least one image is selected, it reuses the album's intent
 * to open JZGalleryActivity and closes the album.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.utils.SelectionHolder;

final class JZAlbumPreviewListener implements View.OnClickListener {
    final JZAlbumActivity activity;

    JZAlbumPreviewListener(JZAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (SelectionHolder.selectedImages.size() > 0) {
            // The position is passed as the string "1".
            activity.intent.putExtra("position", "1");
            activity.intent.setClass(activity, JZGalleryActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
