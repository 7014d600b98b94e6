/*
 * Text watcher for the bind-phone field that regroups the digits as three, four and four. It also
 * sets the captcha button to gray and disabled when the field is empty, and to blue and enabled
 * otherwise.
 */
package com.zensatra.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

final class BindPhoneTextWatcher implements TextWatcher {
	final BindPhoneActivity activity;
	final EditText phoneInput;

	BindPhoneTextWatcher(BindPhoneActivity activity, EditText phoneInput) {
		this.activity = activity;
		this.phoneInput = phoneInput;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		if ((s == null) || (s.length() == 0)) {
			this.activity.captchaButton.setEnabled(false);
			this.activity.captchaButton.setBackgroundResource(Util
					.getResourceId("jzyx_btn_cap_lit_gray", "drawable"));
		} else {
			// Group the phone number as "xxx xxxx xxxx"
			StringBuilder sb = new StringBuilder();
			// This uses the same grouping as BindGuestRegPhoneFormatWatcher: spaces survive only
			// at input positions 3 and 8, and a space is inserted before the digit that makes the
			// text 4 or 9 long, so "1381" becomes "138 1".
			for (int i = 0; i < s.length(); i++) {
				if ((i == 3) || (i == 8) || (s.charAt(i) != ' ')) {
					sb.append(s.charAt(i));
					if (((sb.length() == 4) || (sb.length() == 9))
							&& (sb.charAt(sb.length() - 1) != ' ')) {
						sb.insert(sb.length() - 1, ' ');
					}
				}
			}
			// setText re-enters this method with text that is already formatted, which fails this
			// test and ends the recursion; the button update runs on both passes.
			if (!sb.toString().equals(s.toString())) {
				// After typing the fourth digit at start 3 with before 0, index is 4, but
				// sb.charAt(3) is the new space, so index becomes 5 and the cursor lands after
				// "138 1".
				int index = start + 1;
				if (start < sb.length() && sb.charAt(start) == ' ')
					if (before == 0)
						index++;
					else
						index--;
				else if (before == 1) {
					index--;
				}
				this.phoneInput.setText(sb.toString());
				// Math.min keeps the cursor inside the text when formatting has made it shorter
				// than the computed index.
				this.phoneInput.setSelection(Math.min(index, sb.length()));
			}
			this.activity.captchaButton.setEnabled(true);
			this.activity.captchaButton.setBackgroundResource(Util
					.getResourceId("jzyx_btn_bg_blue_normal", "drawable"));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
