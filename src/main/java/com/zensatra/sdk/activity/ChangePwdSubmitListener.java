/*
 * Checks the three password fields of the change-password form. Only when every check passes does
 * it send the old and new passwords for the session's user to the SDK service.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class ChangePwdSubmitListener implements View.OnClickListener {
	
	final ChangePwdActivity activity;
	final EditText oldPwdInput;
	final EditText newPwdInput;
	final EditText repeatPwdInput;
	
	ChangePwdSubmitListener(ChangePwdActivity activity, EditText oldPwdInput, EditText newPwdInput, EditText repeatPwdInput) {
		this.activity = activity;
		this.oldPwdInput = oldPwdInput;
		this.newPwdInput = newPwdInput;
		this.repeatPwdInput = repeatPwdInput;
	}
	
	@Override
	public final void onClick(View v) {
		// All spaces are removed from every field before any check, so " a b" and "ab" count as
		// the same password.
		String passwordOld = oldPwdInput.getText().toString().replace(" ", "");
		String password = newPwdInput.getText().toString().replace(" ", "");
		String passwordRepeat = repeatPwdInput.getText().toString().replace(" ", "");
		// Checks run in this order and only the first failure shows a toast. For example, old
		// "abc1" with new and repeat "abc 1" passes the match check but hits the no-change check,
		// because the spaces were stripped.
		if (Util.isBlank(passwordOld)) {
			Util.showToast(Util.getText("jzyx_change_pwd_pwd_old_error_blank"));
		}else if (Util.isBlank(password)) {
			Util.showToast(Util.getText("jzyx_change_pwd_pwd_error_blank"));
		}else if (Util.isBlank(passwordRepeat)) {
			Util.showToast(Util.getText("jzyx_change_pwd_pwd_repeat_error_blank"));
		}else if (!password.equals(passwordRepeat)) {
			Util.showToast(Util.getText("jzyx_change_pwd_pwd_error_diff"));
		}else if(password.equals(passwordOld)){
			Util.showToast(Util.getText("jzyx_change_pwd_pwd_error_no_change"));
		}else {
			// The log line masks all three values instead of printing them.
			Util.logD("passwordOld=***password=***passwordRepeat=***");
			//网络请求
			this.activity.sdkService.modifyPassword(this.activity, UserSession.getUserId(), passwordOld, password);
		}
	}

}
