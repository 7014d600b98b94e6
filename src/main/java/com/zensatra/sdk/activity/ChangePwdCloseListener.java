/*
 * Click handler that finishes whichever ChangePwdActivity is held in that class's static instance
 * field, whatever view was clicked.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ChangePwdCloseListener implements View.OnClickListener {

	final ChangePwdActivity activity;
	
	ChangePwdCloseListener(ChangePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ChangePwdActivity.instance.finish();
	}

}
