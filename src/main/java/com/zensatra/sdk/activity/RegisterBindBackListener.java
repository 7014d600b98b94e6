/*
 * Back-button handler for the register-and-bind screen; each click hands straight over to the
 * activity's openPhoneActivity.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class RegisterBindBackListener implements View.OnClickListener {

    final RegisterBindActivity activity;

    RegisterBindBackListener(final RegisterBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.openPhoneActivity();
    }

}
