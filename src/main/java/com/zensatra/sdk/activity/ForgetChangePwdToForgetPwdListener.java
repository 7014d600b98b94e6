/*
 * Click handler that asks the ForgetChangePwdActivity it holds to open ForgetPwdActivity through
 * that activity's startNextActivity method.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ForgetChangePwdToForgetPwdListener implements View.OnClickListener {

	final ForgetChangePwdActivity activity;
	
	ForgetChangePwdToForgetPwdListener(ForgetChangePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.startNextActivity(ForgetPwdActivity.class);
	}

}
