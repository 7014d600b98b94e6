/*
 * Click handler that leaves the password-change screen by calling the activity's
 * startActivityAndFinish with UserCenterActivity as the target.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ChangePwdToUserCenterListener implements View.OnClickListener {

	final ChangePwdActivity activity;
	
	ChangePwdToUserCenterListener(ChangePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		this.activity.startActivityAndFinish(UserCenterActivity.class);
	}

}
