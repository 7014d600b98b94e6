/*
 * Click listener for the image-file screen whose handler does nothing, so a click on its view has
 * no effect.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class JZImageFileClickListener implements View.OnClickListener {
    final JZImageFileActivity activity;

    JZImageFileClickListener(JZImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are intentionally ignored.
    }
}
