package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

/**
 * Cancel handler for PhoneActivity. It reports a login-cancel result to the SDK's login listener
 * only while no user is logged in, then finishes the static PhoneActivity instance in either case.
 */
final class PhoneCancelClickListener implements OnClickListener {
    final PhoneActivity activity;
    
    PhoneCancelClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener().onResult(
                    Constants.JZYX_ACTION_RET_LOGIN_CANCEL,
                    Util.getText("jzyx_login_cancel"));
        }
        PhoneActivity.instance.finish();
    }
}
