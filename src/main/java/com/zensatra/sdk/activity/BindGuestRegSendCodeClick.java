/*
 * Send-code handler for guest registration that strips spaces from the phone number and shows a
 * toast if the number is blank or invalid. Otherwise it asks sdkService to check the phone
 * account, passing the activity's flag and isGuest values.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

final class BindGuestRegSendCodeClick implements View.OnClickListener {
	final BindGuestRegActivity activity;
	final EditText phoneInput;

	BindGuestRegSendCodeClick(BindGuestRegActivity activity,
			EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	@Override
	public final void onClick(View view) {
		String phone = this.phoneInput.getText().toString().replace(" ", "");
		// Blank is tested before validity, so an empty field reports blank rather than invalid.
		if (Util.isBlank(phone)) {
			Util.showToast(Util.getText("jzyx_phone_phone_error_blank"));
		} else if (!Util.isValidPhone(phone)) {
			Util.showToast(Util.getText("jzyx_phone_phone_error_invalid"));
		} else {
			this.activity.sdkService.checkPhoneAccount(this.activity, phone, this.activity.flag,
					this.activity.isGuest);
		}
	}
}
