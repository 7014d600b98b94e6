package com.zensatra.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

/**
 * Cancel handler for login. When no user is logged in, it reports a login-cancel result to the
 * SDK's login listener, and then it finishes the static LoginActivity instance.
 */
final class LoginCancelClickListener implements OnClickListener {
    final LoginActivity activity;
    
    LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener().onResult(
                    Constants.JZYX_ACTION_RET_LOGIN_CANCEL,
                    Util.getText("jzyx_login_cancel"));
        }
        // The static instance is finished even when a user is logged in, so the screen closes on
        // every click.
        LoginActivity.instance.finish();
    }
}
