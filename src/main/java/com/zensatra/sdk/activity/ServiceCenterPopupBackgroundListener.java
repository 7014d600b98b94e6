/*
 * Handler for a tap on the service-center popup's background: it dismisses the popup window and
 * clears the popup layout's animation.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ServiceCenterPopupBackgroundListener implements View.OnClickListener {

    final ServiceCenterActivity activity;

    ServiceCenterPopupBackgroundListener(final ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.popupWindow.dismiss();
        this.activity.popupLayout.clearAnimation();
    }

}
