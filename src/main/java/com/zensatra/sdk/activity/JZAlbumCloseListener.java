/*
 * Close button of the album screen; it finishes the activity held by this listener.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class JZAlbumCloseListener implements View.OnClickListener {
    final JZAlbumActivity activity;

    JZAlbumCloseListener(JZAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
