/*
 * Click listener for the agreement checkbox on the register-and-bind screen; it keeps the screen
 * and the checkbox, and queries the checked state whenever the box is clicked.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.CheckBox;

final class RegisterBindAgreementListener implements View.OnClickListener {

    final RegisterBindActivity activity;

    final CheckBox             agreeBox;

    RegisterBindAgreementListener(final RegisterBindActivity activity, final CheckBox agreeBox) {
        this.activity = activity;
        this.agreeBox = agreeBox;
    }

    @Override
    public final void onClick(final View v) {
        this.agreeBox.isChecked();
    }

}
