/*
 * Close button of the guest user center; it finishes the static current instance rather than the
 * held activity field.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class GuestUserCenterCloseListener implements View.OnClickListener {
    final GuestUserCenterActivity activity;

    GuestUserCenterCloseListener(GuestUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        GuestUserCenterActivity.current.finish();
    }
}
