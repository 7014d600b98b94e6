/*
 * Cancel button for the forgot-password screen: it reports a login cancel to the SDK's login
 * listener when no user is logged in, then closes the screen.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class ForgetPwdCancelListener implements View.OnClickListener {
    final ForgetPwdActivity activity;
    ForgetPwdCancelListener(ForgetPwdActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!UserSession.isLoggedIn()){
            JZYXSDK.getInstance().getLoginResultListener().onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL,Util.getText("jzyx_login_cancel"));
        }
        // Finishes the static current instance rather than the held activity field.
        ForgetPwdActivity.current.finish();
    }
}
