/*
 * Dismisses the guest-bind error dialog from its cancel button and does nothing else, so the
 * current screen stays as it is.
 */
package com.zensatra.sdk.service;

import android.content.DialogInterface;

final class BindCancelClickListener implements DialogInterface.OnClickListener {

    final GuestBindCallback bindCallback;

    BindCancelClickListener(GuestBindCallback bindCallback) {
        this.bindCallback = bindCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
