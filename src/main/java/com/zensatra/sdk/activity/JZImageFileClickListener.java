package com.zensatra.sdk.activity;

import android.view.View;

final class JZImageFileClickListener implements View.OnClickListener {
    final JZImageFileActivity activity;

    private JZImageFileClickListener(JZImageFileActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    JZImageFileClickListener(JZImageFileActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        // Clicks are intentionally ignored.
    }
}
