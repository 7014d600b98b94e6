/*
 * Phone button handler on the start screen: it opens PhoneActivity with a flag extra of
 * "StartActivity", then finishes the start screen, so Back from the phone screen does not return
 * to it.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class StartPhoneListener implements View.OnClickListener {

    final StartActivity activity;

    StartPhoneListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(this.activity, PhoneActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("flag", "StartActivity");
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
