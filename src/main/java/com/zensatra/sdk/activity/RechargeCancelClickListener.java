package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

/**
 * Cancel closes the current recharge screen and reports a cancel result, with a localized message,
 * to the SDK's recharge listener.
 */
final class RechargeCancelClickListener implements OnClickListener {
    final RechargeActivity activity;
    
    RechargeCancelClickListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish only asks the activity to close, so the listener below still runs on the same
        // click.
        RechargeActivity.currentActivity.finish();
        JZYXSDK.getInstance().getRechargeResultListener().onResult(
                Constants.JZYX_PAYRESULT_CANCEL,
                Util.getText("jzyx_recharge_cancel"));
    }

}
