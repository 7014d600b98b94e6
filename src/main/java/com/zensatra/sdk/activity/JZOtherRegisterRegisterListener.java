package com.zensatra.sdk.activity;

import android.view.View;

final class JZOtherRegisterRegisterListener implements View.OnClickListener {
    final JZOtherRegisterActivity activity;
    JZOtherRegisterRegisterListener(JZOtherRegisterActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Delegates entirely to the activity's register method.
        activity.openPhoneActivity();
    }
}
