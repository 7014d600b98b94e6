/*
 * Click handler built with the floating menu view; a click opens the SDK's user center by calling
 * openUserCenter on the JZYXSDK singleton.
 */
package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.JZYXSDK;

final class FloatCloseToUserCenterListener implements OnClickListener {
	final FloatMenuView floatView;
	
	FloatCloseToUserCenterListener(FloatMenuView floatView) {
	    this.floatView = floatView;
	}

    /**
     * Opens the user center.
     */
    @Override
    public void onClick(View v) {
        JZYXSDK.getInstance().openUserCenter();
    }
}
