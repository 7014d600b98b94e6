/*
 * Click listener for the registration agreement checkbox; it holds the register screen and the
 * checkbox, and queries the box's checked state on each click.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.CheckBox;

final class RegisterAgreementListener implements View.OnClickListener {

    final RegisterActivity activity;

    final CheckBox         agreeBox;

    RegisterAgreementListener(final RegisterActivity activity, final CheckBox agreeBox) {
        this.activity = activity;
        this.agreeBox = agreeBox;
    }

    @Override
    public final void onClick(final View v) {
        this.agreeBox.isChecked();
    }

}
