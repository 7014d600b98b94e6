/*
 * Cancel-button handler for the bind-account screen: when no user is logged in it first reports a
 * login cancel to the SDK's login result listener, then closes the screen through the static
 * BindAccountActivity.instance.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class BindAccountCancelListener implements View.OnClickListener {

    final BindAccountActivity activity;

    BindAccountCancelListener(final BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!UserSession.isLoggedIn()) {
            JZYXSDK.getInstance().getLoginResultListener()
                    .onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL, Util.getText("jzyx_login_cancel"));
        }
        BindAccountActivity.instance.finish();
    }

}
