/*
 * Completes an auto-login after the server has checked a remembered token. On success it rebuilds
 * login response JSON from the stored token, expiry and user id, passes it to
 * AccountService.handleLoginSuccess and closes the remembered-login screen. On any other result it
 * clears the session, hides the floating view, shows a toast and returns to the start screen.
 */
package com.zensatra.sdk.activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenVerifyCallback implements ActionCallback {

    /**
     * The listener that created this callback; only its activity is used, to move to StartActivity
     * on failure.
     */
    final RememberLoginAutoLoginListener parent;

    final String                         token;

    final String                         expireTime;

    final String                         userId;

    final String                         accountType;

    final String                         loginCode;

    TokenVerifyCallback(final RememberLoginAutoLoginListener parent, final String token,
            final String expireTime, final String userId, final String accountType,
            final String loginCode) {
        this.parent = parent;
        this.token = token;
        this.expireTime = expireTime;
        this.userId = userId;
        this.accountType = accountType;
        this.loginCode = loginCode;
    }

    @Override
    public final void onActionResult(final ActionResult resultCode, final String result) {
        if (ActionResult.JZYX_ACTION_RET_TOKEN_VERIFY_SUCCESS == resultCode) {
            Util.logD("Token校验成功");
            final JSONObject dataObject = new JSONObject();
            try {
                dataObject.put("access_token", this.token);
                dataObject.put("expire_time", this.expireTime);
                dataObject.put("userid", this.userId);
                // login_code is added only for guest accounts, so a guest's login key such as
                // "x#1" goes along with the login data and a normal account's key does not.
                if (this.accountType.equals("guester")) {
                    dataObject.put("login_code", this.loginCode);
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            final AccountService accountService = new AccountService();
            accountService.handleLoginSuccess(dataObject.toString());
            RememberLoginActivity.currentActivity.finish();
        } else {
            Util.logD("Token校验失败");
            UserSession.clear();
            JZYXSDK.getInstance().hideFloatView();
            Util.showToast("您的登录信息已失效，请重新登录");
            this.parent.activity.startActivityAndFinish(StartActivity.class);
        }
    }

}
