package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

/**
 * Cancel handler for PhoneLoginActivity. With no logged-in user, it sends a login-cancel result to
 * the SDK's login listener; it then finishes the static PhoneLoginActivity instance whether or not
 * a user is logged in.
 */
final class PhoneLoginCancelClickListener implements OnClickListener {
    final PhoneLoginActivity activity;
    
    PhoneLoginCancelClickListener(PhoneLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener().onResult(
                    Constants.JZYX_ACTION_RET_LOGIN_CANCEL,
                    Util.getText("jzyx_login_cancel"));
        }
        PhoneLoginActivity.instance.finish();

    }

}
