package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindPhoneSubmitClick implements View.OnClickListener {
	final BindPhoneActivity activity;
	final EditText phoneInput;
	final EditText captchaInput;

	BindPhoneSubmitClick(BindPhoneActivity activity, EditText edit_tel,
			EditText captcha_input) {
		this.activity = activity;
		this.phoneInput = edit_tel;
		this.captchaInput = captcha_input;
	}

	@Override
	public final void onClick(View view) {
		// userId holds the entered phone and newPwd the captcha, both with grouping spaces
		// removed.
		String userId = this.phoneInput.getText().toString().replace(" ", "");
		String newPwd = this.captchaInput.getText().toString()
				.replace(" ", "");
		// A blank phone is reported before a blank captcha. The bind request carries the session
		// user's id with both values.
		if (Util.isBlank(userId))
			Util.showToast(Util.getText("jzyx_bind_phone_phone_error_blank"));
		else if (Util.isBlank(newPwd))
			Util.showToast(Util.getText("jzyx_bind_phone_captcha_error_blank"));
		else {
			Util.logD("phone=" + userId);
			this.activity.sdkService.bindPhone(this.activity,
					UserSession.getUserId(), userId, newPwd);
		}
	}
}
