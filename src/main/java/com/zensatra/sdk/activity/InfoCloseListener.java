/*
 * Close button of the info screen; it finishes the static InfoActivity.current rather than the
 * held activity.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class InfoCloseListener implements View.OnClickListener {
    final InfoActivity activity;
    InfoCloseListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        InfoActivity.current.finish();
    }
}
