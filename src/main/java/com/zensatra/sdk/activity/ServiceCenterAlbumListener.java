/*
 * Album option handler in the service-center popup: it opens JZAlbumActivity with the SDK's
 * slide-in and slide-out animations, then dismisses the popup and clears its layout animation.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.view.View;

import com.zensatra.sdk.utils.Util;

final class ServiceCenterAlbumListener implements View.OnClickListener {

    final ServiceCenterActivity activity;

    ServiceCenterAlbumListener(final ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(this.activity, JZAlbumActivity.class);
        this.activity.startActivity(intent);
        // overridePendingTransition has to follow startActivity to apply to that transition.
        this.activity.overridePendingTransition(Util.getResourceId("jzyx_activity_translate_in", "anim"),
                Util.getResourceId("jzyx_activity_translate_out", "anim"));
        this.activity.popupWindow.dismiss();
        this.activity.popupLayout.clearAnimation();
    }

}
