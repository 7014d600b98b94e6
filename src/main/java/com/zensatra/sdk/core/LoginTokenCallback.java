/*
 * Finishes the automatic login that JZYXSDK.login starts when a stored token has not expired. It
 * holds the stored token, expiry, user id and login code until the verify reply arrives. On
 * TOKEN_VERIFY_SUCCESS it packs them into JSON for AccountService.handleLoginSuccess; any other
 * result sends the user to the normal start screen.
 */
package com.zensatra.sdk.core;

import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTokenCallback
        implements ActionCallback {

    /**
     * Values read from TokenStore and UserIdStore by JZYXSDK.login.
     */
    final String accessToken;
    final String expireTime;
    final String userId;
    final boolean useLoginCode; // 是否有登录码
    final String loginCode; // 登录码
    final JZYXSDK sdk;

    LoginTokenCallback(JZYXSDK sdk, String accessToken, String expireTime, String userId, boolean useLoginCode, String loginCode) {
        this.sdk = sdk;
        this.accessToken = accessToken;
        this.expireTime = expireTime;
        this.userId = userId;
        this.useLoginCode = useLoginCode;
        this.loginCode = loginCode;
    }

    @Override
    public final void onActionResult(ActionResult jzyxActionResult, String msg) {
        if (ActionResult.JZYX_ACTION_RET_TOKEN_VERIFY_SUCCESS == jzyxActionResult) {
            Util.logD("Token校验成功");

            // accessToken校验正确
            // 进行登录处理
            JSONObject loginParams = new JSONObject();
            try {
                loginParams.put("access_token", accessToken);
                loginParams.put("expire_time", expireTime);
                loginParams.put("userid", userId);
                // useLoginCode comes from userIdStore.isGuest(), so only a stored guest account
                // adds login_code.
                if (useLoginCode) {
                    loginParams.put("login_code", loginCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AccountService accountService = new AccountService();
            // 处理登录成功信息，并调用登录结果回调函数
            accountService.handleLoginSuccess(loginParams.toString());
        } else {
            // Any other result code falls back to manual login through StartActivity.
            Util.logD("Token校验失败");

            // accessToken校验失败
            sdk.openStartActivity();
        }
    }
}
