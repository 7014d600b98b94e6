/*
 * Confirms the album selection: it sets the album and confirm flags in ImageSelection to 1, has
 * ServiceCenterActivity upload the selected images, then closes the album.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.Util;

final class JZAlbumToServiceCenterListener implements View.OnClickListener {
    final JZAlbumActivity activity;

    JZAlbumToServiceCenterListener(JZAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Sets the translate in and out animations for this screen change.
        activity.overridePendingTransition(Util.getResourceId("jzyx_activity_translate_in", "anim"),
                Util.getResourceId("jzyx_activity_translate_out", "anim"));
        ImageSelection.albumFlag = 1;
        ImageSelection.confirmFlag = 1;
        ServiceCenterActivity.uploadSelectedImages();
        activity.finish();
    }
}
