package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.JZYXSDK;

/**
 * Click handler for the float menu's info button. Each click asks the JZYXSDK singleton to open
 * its info view.
 */
final class FloatInfoClickListener implements OnClickListener {
	
    final FloatMenuView floatView;
    
    FloatInfoClickListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        JZYXSDK.getInstance().openInfoView();
    }
}
