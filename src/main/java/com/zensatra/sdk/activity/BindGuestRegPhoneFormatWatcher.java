/*
 * Text watcher that rewrites a phone field into groups of three, four and four digits and places
 * the cursor next to the character that was just edited.
 */
package com.zensatra.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class BindGuestRegPhoneFormatWatcher implements TextWatcher {
	final BindGuestRegActivity activity;
	final EditText phoneInput;

	BindGuestRegPhoneFormatWatcher(BindGuestRegActivity activity,
			EditText phoneInput) {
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
		if ((s == null) || (s.length() == 0))
			return;
		// Group the phone number as "xxx xxxx xxxx"
		StringBuilder sb = new StringBuilder();
		// Spaces are kept only at input positions 3 and 8, and a space is inserted before the
		// digit that brings the built text to 4 or 9 characters, so "13812345678" becomes "138
		// 1234 5678".
		for (int i = 0; i < s.length(); i++) {
			if ((i == 3) || (i == 8) || (s.charAt(i) != ' ')) {
				sb.append(s.charAt(i));
				if (((sb.length() == 4) || (sb.length() == 9))
						&& (sb.charAt(sb.length() - 1) != ' ')) {
					sb.insert(sb.length() - 1, ' ');
				}
			}
		}
		// setText calls this watcher again, but the second pass finds the text already formatted,
		// which stops the recursion.
		if (!sb.toString().equals(s.toString())) {
			// The cursor starts just past the edit. If that position is a space, typing moves it
			// one place further and deleting moves it one place back.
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
			this.phoneInput.setSelection(Math.min(index, sb.length()));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
