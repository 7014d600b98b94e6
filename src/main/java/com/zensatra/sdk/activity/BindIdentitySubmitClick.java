/*
 * Submit handler for the identity screen that makes the same checks as BindIdCodeFloatSubmitClick:
 * blank name, blank ID, then a name under two characters, each reported with a toast. Input that
 * passes goes to bindIdentity for the current user with a final argument of 1 instead of 2.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.widget.EditText;

import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindIdentitySubmitClick implements View.OnClickListener {
	final BindIdentityActivity activity;
	final EditText idInput;
	final EditText nameInput;

	BindIdentitySubmitClick(BindIdentityActivity activity, EditText idInput,
			EditText nameInput) {
		this.activity = activity;
		this.idInput = idInput;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(View view) {
		String idCode = this.idInput.getText().toString().replace(" ", "");
		String name = this.nameInput.getText().toString().replace(" ", "");
		// The name is checked before the ID, so when both are empty only the name-blank toast
		// appears.
		if (Util.isBlank(name))
			Util.showToast(Util.getText("jzyx_bind_identity_name_error_blank"));
		else if (Util.isBlank(idCode))
			Util.showToast(Util.getText("jzyx_bind_identity_id_error_blank"));
		else if (name.length() < 2)
			Util.showToast(Util.getText("jzyx_bind_identity_name_short_blank"));
		else
			this.activity.sdkService.bindIdentity(this.activity, UserSession.getUserId(),
					name, idCode, 1);
	}
}
