/*
 * TextWatcher for ForgetAccountInputActivity whose three callbacks all have empty bodies.
 * Attaching it changes neither the text nor the activity on any edit.
 */
package com.zensatra.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ForgetAccountEmptyTextWatcher implements TextWatcher {

	final ForgetAccountInputActivity activity;
	
	ForgetAccountEmptyTextWatcher(ForgetAccountInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
