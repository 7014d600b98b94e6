/*
 * Cancel handler for the remembered-login screen: a login cancel result goes to the SDK's login
 * result listener only when no user is logged in, and the screen is finished through the static
 * currentActivity in either case.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class RememberLoginCancelListener implements View.OnClickListener {

    final RememberLoginActivity activity;

    RememberLoginCancelListener(final RememberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener()
                    .onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL, Util.getText("jzyx_login_cancel"));
        }
        RememberLoginActivity.currentActivity.finish();
    }

}
