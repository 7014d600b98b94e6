/*
 * Handler for the user center's remembered-login entry: it opens RememberLoginActivity with a flag
 * extra of "UserCenterActivity" and finishes the user center.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class UserCenterRememberLoginListener implements View.OnClickListener {

    final UserCenterActivity activity;

    UserCenterRememberLoginListener(final UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(this.activity, RememberLoginActivity.class);
        final Bundle bundle = new Bundle();
        // The extra goes under the key "flag", the same key the start screen uses for its own
        // launches.
        bundle.putString("flag", "UserCenterActivity");
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

}
