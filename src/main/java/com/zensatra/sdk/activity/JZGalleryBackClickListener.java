/*
 * Back button of the gallery: when the gallery was opened from ServiceCenterActivity, it resets
 * that screen's image paths and closes; otherwise it returns to the album with the same intent.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.utils.Util;

final class JZGalleryBackClickListener implements View.OnClickListener {
    final JZGalleryActivity activity;
    JZGalleryBackClickListener(JZGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Util.logD("from:" + activity.from);
        // from must be non-null, because equals is called on it.
        if (activity.from.equals("ServiceCenterActivity")) {
            ServiceCenterActivity.resetPageImagePath();
            activity.finish();
        } else {
            activity.intent.setClass(activity, JZAlbumActivity.class);
            activity.startActivity(activity.intent);
            activity.finish();
        }
    }
}
