/*
 * Close-button handler that finishes the service-center screen through the static
 * ServiceCenterActivity.instance rather than the held activity.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ServiceCenterCloseListener implements View.OnClickListener {

    final ServiceCenterActivity activity;

    ServiceCenterCloseListener(final ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ServiceCenterActivity.instance.finish();
    }

}
