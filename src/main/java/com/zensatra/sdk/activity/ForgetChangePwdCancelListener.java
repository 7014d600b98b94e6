/*
 * Cancel button for the change-password screen: if no user is logged in, it reports a login cancel
 * to the SDK's login listener, and then it closes the screen.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

final class ForgetChangePwdCancelListener implements View.OnClickListener{
    final ForgetChangePwdActivity activity;
    ForgetChangePwdCancelListener(ForgetChangePwdActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!UserSession.isLoggedIn()){
            JZYXSDK.getInstance().getLoginResultListener().onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL,Util.getText("jzyx_login_cancel"));
        }
        // Closes through the static instance, not the activity field.
        ForgetChangePwdActivity.instance.finish();
    }
}
