package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Opens JZOtherRegisterActivity from PhoneActivity, passing the screen's flag and isGuest values
 * as extras. It then finishes PhoneActivity so that back does not return to it.
 */
final class PhoneRegisterClickListener implements OnClickListener {
    final PhoneActivity activity;
    
    PhoneRegisterClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity,
                JZOtherRegisterActivity.class);
        Bundle bundle = new Bundle();
        // The activity's flag and isGuest values are forwarded unchanged, including when null.
        bundle.putString("flag", activity.flag);
        bundle.putString("isGuest", activity.isGuest);
        it.putExtras(bundle);
        activity.startActivity(it);
        activity.finish();
    }

}
