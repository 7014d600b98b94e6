package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.utils.Util;

final class PlayerInfoResultCallback implements ActionCallback {

    final AccountService accountManager;
    final String account;

    PlayerInfoResultCallback(AccountService accountManager, String account) {
        this.accountManager = accountManager;
        this.account = account;
    }

    @Override
    public void onActionResult(ActionResult responseType, String loginString) {
        if (ActionResult.JZYX_ACTION_RET_GET_PLAYER_INFO_SUCCESS == responseType) {
            Util.logD("获取用户信息成功");
            UserSession.fromLoginResponse(account, loginString);
        } else {
            Util.logD("获取用户信息失败");
            UserSession.fromLoginResponse(account, null);
        }
    }
}
