/*
 * Back-button click handler for the other-register screen; it keeps that activity so a click can
 * switch it to the phone screen.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class JZOtherRegisterBackListener implements View.OnClickListener {
    final JZOtherRegisterActivity activity;
    JZOtherRegisterBackListener(JZOtherRegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Delegates entirely to the activity's openPhoneActivity.
        activity.openPhoneActivity();
    }
}
