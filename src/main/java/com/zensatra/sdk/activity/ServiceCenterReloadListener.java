/*
 * Reload-button handler that reloads the service-center page through the static
 * ServiceCenterActivity.webView, not through the held activity.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ServiceCenterReloadListener implements View.OnClickListener {

    final ServiceCenterActivity activity;

    ServiceCenterReloadListener(final ServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ServiceCenterActivity.webView.reload();
    }

}
