/*
 * Login button handler on the start screen: it opens LoginActivity with a flag extra of
 * "StartActivity".
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class StartLoginListener implements View.OnClickListener {

    final StartActivity activity;

    StartLoginListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(this.activity, LoginActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("flag", "StartActivity");
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        // Finishing afterwards takes the start screen off the back stack, so Back from the login
        // screen does not return here.
        this.activity.finish();
    }

}
