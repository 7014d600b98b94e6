/*
 * Submit handler for the forgot-account form. A blank account shows a toast; otherwise the account
 * text goes to the SDK service's checkAccount.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

final class ForgetAccountSubmitListener implements View.OnClickListener {

	final ForgetAccountInputActivity activity;
	final EditText accountInput;
	
	ForgetAccountSubmitListener(ForgetAccountInputActivity activity, EditText accountInput) {
		this.activity = activity;
		this.accountInput = accountInput;
	}
	
	@Override
	public final void onClick(View v) {
		// Unlike the password form, spaces are not stripped here, so the account is passed exactly
		// as typed.
		String account = this.accountInput.getText().toString();
		if (Util.isBlank(account)) {
			Util.showToast(Util.getText("jzyx_login_account_error_blank"));
		} else {
			this.activity.sdkService.checkAccount(this.activity, account);
		}
	}

}
