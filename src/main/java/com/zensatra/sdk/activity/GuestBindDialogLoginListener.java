/*
 * Login button of the guest-bind dialog: it opens LoginActivity with three extras and finishes the
 * dialog.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GuestBindDialogLoginListener implements View.OnClickListener {
    final GuestBindDialogActivity activity;

    GuestBindDialogLoginListener(GuestBindDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag", "StartActivity");
        // Reads the static GuestBindDialogActivity.guestBindLogin at click time, so whatever was
        // last stored there is passed.
        bundle.putString("guestBindLogin", GuestBindDialogActivity.guestBindLogin);
        // fromAction names the dialog as the caller.
        bundle.putString("fromAction", "GuestBindDialogActivity");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
