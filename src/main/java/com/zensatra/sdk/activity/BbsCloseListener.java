/*
 * Click handler that finishes whichever BbsActivity is held in BbsActivity's static instance
 * field.
 */
package com.zensatra.sdk.activity;

import android.view.View;

final class BbsCloseListener implements View.OnClickListener {

	final BbsActivity activity;
	
	BbsCloseListener(BbsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		BbsActivity.instance.finish();
	}

}
