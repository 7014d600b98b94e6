/*
 * Click handler that finishes whichever ForgetAccountInputActivity is held in that class's static
 * instance field, whatever view was clicked.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class ForgetAccountCloseListener implements View.OnClickListener {

	final ForgetAccountInputActivity activity;
	
	ForgetAccountCloseListener(ForgetAccountInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ForgetAccountInputActivity.instance.finish();
	}

}
