/*
 * Remembered-login button handler on the start screen: it opens RememberLoginActivity with no
 * extras and finishes the start screen through the static StartActivity.instance.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.view.View;

final class StartRememberLoginListener implements View.OnClickListener {

    final StartActivity activity;

    StartRememberLoginListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(this.activity, RememberLoginActivity.class);
        this.activity.startActivity(intent);
        StartActivity.instance.finish();
    }

}
