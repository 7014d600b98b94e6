/*
 * Send-code click handler for email binding that removes spaces from the entered address and
 * checks it with Util.isValidEmail. A valid address goes to bindService as a bind-type code
 * request for the current user id, and anything else shows an invalid-email toast.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindEmailSendCodeClick implements View.OnClickListener {
	final BindEmailActivity activity;
	final EditText emailInput;

	BindEmailSendCodeClick(BindEmailActivity activity, EditText emailInput) {
		this.activity = activity;
		this.emailInput = emailInput;
	}

	@Override
	public final void onClick(View view) {
		String email = this.emailInput.getText().toString().replace(" ", "");
		if (Util.isValidEmail(email)) {
			this.activity.bindService.sendEmailCode(this.activity, UserSession.getUserId(),
					email, JZYXSDK.SMS_CODE_SEND_TYPE_BIND);
		} else
			Util.showToast(Util.getText("jzyx_bind_email_email_error_invalid"));
	}
}
