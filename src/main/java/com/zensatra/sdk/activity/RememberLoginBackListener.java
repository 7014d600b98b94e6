package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

/**
 * Back-button handler for the remembered-login screen: with no logged-in user it only reports a
 * login cancel, and otherwise it uses the static loginFlag to pick the screen to return to.
 */
final class RememberLoginBackListener implements View.OnClickListener {

    final RememberLoginActivity activity;

    RememberLoginBackListener(final RememberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // In this branch the screen stays open; only the cancel result is sent.
        if (!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener()
                    .onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL, Util.getText("jzyx_login_cancel"));
        } else {
            Util.logD("flag---:" + RememberLoginActivity.loginFlag);
            // "GuestUserCenterActivity" and "UserCenterActivity" reopen those screens, while any
            // other value, including null, just finishes this screen.
            if ("GuestUserCenterActivity".equals(RememberLoginActivity.loginFlag)) {
                this.activity.startActivityAndFinish(GuestUserCenterActivity.class);
            } else if ("UserCenterActivity".equals(RememberLoginActivity.loginFlag)) {
                this.activity.startActivityAndFinish(UserCenterActivity.class);
            } else {
                RememberLoginActivity.currentActivity.finish();
            }
        }
    }

}
