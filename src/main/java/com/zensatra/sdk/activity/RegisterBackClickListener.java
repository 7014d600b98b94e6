package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back on RegisterActivity returns to the phone screen through openPhoneActivity.
 */
final class RegisterBackClickListener implements OnClickListener {
    final RegisterActivity activity;
    
    RegisterBackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPhoneActivity();
    }

}
