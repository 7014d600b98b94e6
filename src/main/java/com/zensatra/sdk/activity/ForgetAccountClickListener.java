package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens ForgetAccountInputActivity through LoginActivity.openActivity when the forgot-account
 * control is clicked.
 */
final class ForgetAccountClickListener implements OnClickListener {
    final LoginActivity activity;
    
    ForgetAccountClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivity(ForgetAccountInputActivity.class);
    }

}
