/*
 * Submit handler for phone binding that reads the phone number and captcha and shows a toast for a
 * blank phone, then for a blank captcha. When both are present, it logs the phone and asks
 * sdkService to bind it to the current user id.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindPhoneSubmitClick implements View.OnClickListener {
	final BindPhoneActivity activity;
	final EditText phoneInput;
	final EditText captchaInput;

	BindPhoneSubmitClick(BindPhoneActivity activity, EditText phoneInput,
			EditText captchaInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
		this.captchaInput = captchaInput;
	}

	@Override
	public final void onClick(View view) {
		// The entered phone and captcha, both with grouping spaces removed.
		String phone = this.phoneInput.getText().toString().replace(" ", "");
		String captcha = this.captchaInput.getText().toString()
				.replace(" ", "");
		// Only blankness is tested at submit, while the phone format is checked by
		// BindPhoneSendCodeClick when the code is requested.
		if (Util.isBlank(phone))
			Util.showToast(Util.getText("jzyx_bind_phone_phone_error_blank"));
		else if (Util.isBlank(captcha))
			Util.showToast(Util.getText("jzyx_bind_phone_captcha_error_blank"));
		else {
			Util.logD("phone=" + phone);
			this.activity.sdkService.bindPhone(this.activity,
					UserSession.getUserId(), phone, captcha);
		}
	}
}
