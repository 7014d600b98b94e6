/*
 * Auto-login handler for the remembered-account screen: it looks up the stored token, expiry and
 * user id for the selected login key, works out the account type, and asks the server to verify
 * the token, with TokenVerifyCallback finishing the login or falling back to the start screen.
 */
package com.zensatra.sdk.activity;

import android.view.View;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.service.ServiceRequests;

import java.util.Map;

final class RememberLoginAutoLoginListener implements View.OnClickListener {

    final RememberLoginActivity activity;

    RememberLoginAutoLoginListener(final RememberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final String loginKey = this.activity.rememberSelectBox.getText();
        final Map<String, String> infoMap = this.activity.rememberService.getAccount(loginKey);

        final ServiceRequests serviceRequests = new ServiceRequests();
        final String token = infoMap.get("JZToken");
        final String expireTime = infoMap.get("JZToken_expire");
        final String userId = infoMap.get("JZUserId");

        // Guest accounts are stored under keys containing '#'
        String accountType;
        // A stored JZAccountType takes precedence; without one the type comes from the key, so
        // "x#1" gives "guester" and "bob" gives "normal".
        if (infoMap.containsKey("JZAccountType")) {
            accountType = infoMap.get("JZAccountType");
        } else if (loginKey.contains("#")) {
            accountType = "guester";
        } else {
            accountType = "normal";
        }

        final ActionCallback callback = new TokenVerifyCallback(this, token, expireTime, userId, accountType, loginKey);
        serviceRequests.verifyToken(callback, token, userId);
    }

}
