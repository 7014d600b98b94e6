package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.JZYXSDK;

/**
 * Click handler for the float menu's bbs button. Each click asks the JZYXSDK singleton to open its
 * bbs view.
 */
final class FloatBbsClickListener implements OnClickListener {
    
    final FloatMenuView floatView;
    
    FloatBbsClickListener(FloatMenuView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View v) {
        JZYXSDK.getInstance().openBbsView();
    }
}
