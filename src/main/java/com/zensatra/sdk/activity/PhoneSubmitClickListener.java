package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zensatra.sdk.utils.Util;

/**
 * Submit handler for PhoneActivity. It removes spaces from the number, then checks first for a
 * blank value and then for validity with Util.isValidPhone, showing a toast for the first failure.
 * A number that passes both checks goes to checkPhoneAccount together with the screen's flag and
 * isGuest values.
 */
final class PhoneSubmitClickListener implements OnClickListener {
	final PhoneActivity activity;
	final EditText phoneInput;
	
	PhoneSubmitClickListener(PhoneActivity activity, EditText phoneInput) {
	    this.activity = activity;
	    this.phoneInput = phoneInput;
	}

    @Override
    public void onClick(View v) {
        // Spaces, such as the separators a formatting watcher inserts, are removed, so "138 1234
        // 5678" is checked as 13812345678.
        String phone = phoneInput.getText().toString().replace(" ", "");
        if (Util.isBlank(phone)) {
            Util.showToast(Util.getText("jzyx_phone_phone_error_blank"));
        } else if (!Util.isValidPhone(phone)) {
            Util.showToast(Util.getText("jzyx_phone_phone_error_invalid"));
        } else {
            activity.accountService.checkPhoneAccount(activity, phone, activity.flag, activity.isGuest);
        }
    }

}
