/*
 * Switch-account handler: it opens StartActivity with a backFlag extra set to
 * "RememberLoginActivity", then finishes the remembered-login screen through its static
 * currentActivity.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RememberLoginSwitchListener implements View.OnClickListener {

    final RememberLoginActivity activity;

    RememberLoginSwitchListener(final RememberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(this.activity, StartActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("backFlag", "RememberLoginActivity");
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        RememberLoginActivity.currentActivity.finish();
    }

}
