/*
 * Close button of the guest-bind dialog: it opens LoginActivity with flag
 * "GuestUserCenterActivity" and finishes the dialog.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class GuestBindDialogCloseListener implements View.OnClickListener {
    final GuestBindDialogActivity activity;

    GuestBindDialogCloseListener(GuestBindDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LoginActivity.class);
        Bundle bundle = new Bundle();
        // The guest user center's touch listener sends LoginActivity this same flag.
        bundle.putString("flag", "GuestUserCenterActivity");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }
}
