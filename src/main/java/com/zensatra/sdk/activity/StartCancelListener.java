/*
 * Cancel handler for the start screen: when no user is logged in, a login cancel result goes to
 * the SDK's login result listener; the start screen is then finished through its static instance.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class StartCancelListener implements View.OnClickListener {

    final StartActivity activity;

    StartCancelListener(final StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener()
                    .onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL, Util.getText("jzyx_login_cancel"));
        }
        StartActivity.instance.finish();
    }

}
