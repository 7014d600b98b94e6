package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Switches from account login to PhoneActivity, passing flag "LoginActivity" and, on the guest
 * route, an isGuest marker. It then finishes the login screen so that back does not return to it.
 */
final class LoginPhoneClickListener implements OnClickListener {
    final LoginActivity activity;
    
    LoginPhoneClickListener(LoginActivity activity) { 
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, PhoneActivity.class);
        Bundle bundle = new Bundle();
        // isGuest is added only when flag names GuestUserCenterActivity; otherwise the key is
        // absent from the bundle.
        if ("GuestUserCenterActivity".equals(LoginActivity.flag))
            bundle.putString("isGuest", "isGuest");
        bundle.putString("flag", "LoginActivity");
        it.putExtras(bundle);
        activity.startActivity(it);
        activity.finish();
    }

}
