/*
 * Send-code handler for phone binding that removes the grouping spaces added by the phone watcher.
 * A valid number gets a bind-type SMS code request from sdkService, and any other input shows an
 * invalid-phone toast.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

final class BindPhoneSendCodeClick implements View.OnClickListener {
	final BindPhoneActivity activity;
	final EditText phoneInput;

	BindPhoneSendCodeClick(BindPhoneActivity activity, EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	@Override
	public final void onClick(View view) {
		String phone = this.phoneInput.getText().toString().replace(" ", "");
		// There is no separate blank check, so an empty number is judged by isValidPhone like any
		// other input.
		if (Util.isValidPhone(phone)) {
			this.activity.sdkService.sendSmsCode(this.activity, phone,
					JZYXSDK.SMS_CODE_SEND_TYPE_BIND);
		} else
			Util.showToast(Util
					.getText("jzyx_bind_phone_phone_error_invalid"));
	}
}
