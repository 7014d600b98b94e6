/*
 * Back button handler for the account-binding screen. It chooses the screen to return to from
 * static state on BindAccountActivity: guest routes go to the guest user center, and all other
 * routes go to the start screen.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class BindAccountBackClickListener implements OnClickListener {
    final BindAccountActivity activity;
    
    BindAccountBackClickListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if("GuestUserCenterActivity".equals(BindAccountActivity.flag)
                || "GuestBindDialogActivity".equals(BindAccountActivity.fromAction)) {
            // Once fromAction is cleared, a later back press takes the guest route only if flag
            // still names the guest user center.
            BindAccountActivity.fromAction = "";
            activity.navigateTo(GuestUserCenterActivity.class);
        } else {
            activity.navigateTo(StartActivity.class);
        }
        
    }

}
