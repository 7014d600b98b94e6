package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back handler for LoginActivity. Guest routes, marked by flag or fromAction, clear fromAction and
 * return to the guest user center; every other route returns to StartActivity.
 */
final class LoginBackClickListener implements OnClickListener {
    final LoginActivity activity;
    
    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if("GuestUserCenterActivity".equals(LoginActivity.flag)
                || "GuestBindDialogActivity".equals(LoginActivity.fromAction)) {
            LoginActivity.fromAction = "";
            activity.openActivity(GuestUserCenterActivity.class);
        } else {
            activity.openActivity(StartActivity.class);
        }
    }
}
