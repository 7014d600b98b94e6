/*
 * Guest button handler on the start screen: it opens GuestActivity and finishes the start screen,
 * using the static StartActivity.instance for both steps.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.view.View;

final class StartGuestListener implements View.OnClickListener {

    final StartActivity activity;

    StartGuestListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(StartActivity.instance, GuestActivity.class);
        StartActivity.instance.startActivity(intent);
        StartActivity.instance.finish();
    }

}
