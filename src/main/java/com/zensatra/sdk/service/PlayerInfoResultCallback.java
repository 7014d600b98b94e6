/*
 * Builds the UserSession from the saved login response and the player-info response once the
 * player-info request finishes.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class PlayerInfoResultCallback implements ActionCallback {

    final AccountService accountManager;
    final String loginResponse;

    PlayerInfoResultCallback(AccountService accountManager, String loginResponse) {
        this.accountManager = accountManager;
        this.loginResponse = loginResponse;
    }

    @Override
    public void onActionResult(ActionResult responseType, String playerInfo) {
        if (ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_SUCCESS == responseType) {
            Util.logD("获取用户信息成功");
            UserSession.fromLoginResponse(loginResponse, playerInfo);
        } else {
            Util.logD("获取用户信息失败");
            UserSession.fromLoginResponse(loginResponse, null);
        }
    }
}
