/*
 * Gallery back handler that works like JZGalleryBackClickListener without the log: it resets the
 * service-center paths and closes, or returns to the album.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class JZGalleryBackListener implements View.OnClickListener {
    final JZGalleryActivity activity;
    JZGalleryBackListener(JZGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.from.equals("ServiceCenterActivity")) {
            ServiceCenterActivity.resetPageImagePath();
            activity.finish();
        } else {
            // Reusing activity.intent carries its extras back to JZAlbumActivity.
            activity.intent.setClass(activity, JZAlbumActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
