/*
 * Close-button handler that finishes the user center screen through the static
 * UserCenterActivity.instance rather than the held activity.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class UserCenterCloseListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterCloseListener(final UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        UserCenterActivity.instance.finish();
    }

}
