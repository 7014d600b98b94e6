package com.zensatra.sdk.activity;

import android.view.View;

final class ForgetAccountNextListener implements View.OnClickListener {

	final ForgetAccountInputActivity activity;
	
	ForgetAccountNextListener(ForgetAccountInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.returnToLogin();
	}

}
