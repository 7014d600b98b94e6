/*
 * Handles the confirm button of the guest-bind error dialog that GuestBindCallback builds, and
 * picks what happens next from the server's rcode.
 */
package com.zensatra.sdk.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.LoginActivity;

final class BindErrorClickListener implements DialogInterface.OnClickListener {

    final GuestBindCallback bindCallback;
    final int rcode;

    BindErrorClickListener(GuestBindCallback bindCallback, int rcode) {
        this.bindCallback = bindCallback;
        this.rcode = rcode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // rcode 6001 is the only case where the dialog also has a cancel button. Here confirm
        // opens LoginActivity with the guest account name and closes the current screen.
        if (rcode == 6001) {
            Intent intent = new Intent(bindCallback.activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "StartActivity");
            bundle.putString("guestBindLogin", bindCallback.guestBindLogin);//游客账号
            bundle.putString("fromAction", "GuestBindDialogActivity");
            intent.putExtras(bundle);
            bindCallback.activity.startActivity(intent);
            bindCallback.activity.finish();
        } else {
            // For any other rcode, the bind callback's activity must be a LoginActivity, or this
            // cast throws ClassCastException.
            LoginActivity activity = (LoginActivity) bindCallback.activity;
            activity.clearAccountFields();
        }
    }
}
