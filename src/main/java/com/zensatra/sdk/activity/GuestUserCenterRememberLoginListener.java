/*
 * Opens RememberLoginActivity from the guest user center with flag "GuestUserCenterActivity", then
 * finishes the center so that back does not return to it.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GuestUserCenterRememberLoginListener implements View.OnClickListener {
    final GuestUserCenterActivity activity;

    GuestUserCenterRememberLoginListener(GuestUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, RememberLoginActivity.class);
        Bundle bundle = new Bundle();
        // The flag names this screen as the caller.
        bundle.putString("flag", "GuestUserCenterActivity");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
