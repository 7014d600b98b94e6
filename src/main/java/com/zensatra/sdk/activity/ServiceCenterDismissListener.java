package com.zensatra.sdk.activity;

import android.view.View;

final class ServiceCenterDismissListener implements View.OnClickListener {

    final ServiceCenterActivity activity;

    ServiceCenterDismissListener(final ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Dismisses the popup and stops its layout animation, the same as a tap on its background.
        this.activity.popupWindow.dismiss();
        this.activity.popupLayout.clearAnimation();
    }

}
