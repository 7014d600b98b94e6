package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Back on the recharge screen finishes the static RechargeActivity.currentActivity and reports no
 * result to the recharge listener.
 */
final class RechargeBackClickListener implements OnClickListener {
    final RechargeActivity activity;
    
    RechargeBackClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RechargeActivity.currentActivity.finish();
    }
}
