package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back control on PhoneActivity; PhoneActivity.returnToPrevious decides where to go.
 */
final class PhoneReturnClickListener implements OnClickListener {
    final PhoneActivity activity;
    
    PhoneReturnClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToPrevious();
    }

}
