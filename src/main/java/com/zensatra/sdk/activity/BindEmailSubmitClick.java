/*
 * Submit handler for email binding that reads the address and the captcha with spaces removed and
 * shows a toast for the first blank field. When both fields are filled, it asks bindService to
 * bind the email to the current user id with that captcha.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindEmailSubmitClick implements View.OnClickListener {
	final BindEmailActivity activity;
	final EditText emailInput;
	final EditText captchaInput;

	BindEmailSubmitClick(BindEmailActivity activity, EditText emailInput,
			EditText captchaInput) {
		this.activity = activity;
		this.emailInput = emailInput;
		this.captchaInput = captchaInput;
	}

	@Override
	public final void onClick(View view) {
		String email = this.emailInput.getText().toString().replace(" ", "");
		String captcha = this.captchaInput.getText().toString()
				.replace(" ", "");
		// The email is checked before the captcha, so when both are empty only the email-blank
		// toast appears.
		if (Util.isBlank(email))
			Util.showToast(Util.getText("jzyx_bind_email_email_error_blank"));
		else if (Util.isBlank(captcha))
			Util.showToast(Util.getText("jzyx_bind_email_captcha_error_blank"));
		else
			this.activity.bindService.bindEmail(this.activity, UserSession.getUserId(),
					email, captcha);
	}
}
