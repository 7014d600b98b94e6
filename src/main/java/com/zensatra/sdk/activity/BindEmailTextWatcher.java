/*
 * Text watcher that enables the captcha button with the blue background whenever the watched field
 * holds any text, and disables it with the gray background once the field is empty.
 */
package com.zensatra.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zensatra.sdk.utils.Util;

final class BindEmailTextWatcher implements TextWatcher {
	final BindEmailActivity activity;

	BindEmailTextWatcher(BindEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// This runs on every edit, so a field holding only a space still enables the button, even
		// though the send handler strips spaces before validating.
		if ((s == null) || (s.length() == 0)) {
			this.activity.captchaBtn.setEnabled(false);
			this.activity.captchaBtn.setBackgroundResource(Util
					.getResourceId("jzyx_btn_cap_lit_gray", "drawable"));
		} else {
			this.activity.captchaBtn.setEnabled(true);
			this.activity.captchaBtn.setBackgroundResource(Util
					.getResourceId("jzyx_btn_bg_blue_normal", "drawable"));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
