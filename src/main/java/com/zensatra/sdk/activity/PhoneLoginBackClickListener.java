package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back control on the phone login screen; it leaves the choice of destination to
 * PhoneLoginActivity.returnToPhone.
 */
final class PhoneLoginBackClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    
    PhoneLoginBackClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToPhone();
    }
}
