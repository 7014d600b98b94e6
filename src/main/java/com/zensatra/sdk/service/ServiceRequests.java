/*
 * Builds the parameters for four server calls and signs each map with Util.sign over the entries
 * present so far. The signature is then added as "sign", so it never covers itself. Each map goes
 * to ApiClient with a handler object that receives this instance and the caller's ActionCallback,
 * through which results return.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器接口调用封装类
 */
public final class ServiceRequests {
	/**
	 * 获取SDK及充值配置信息
	 */
	public final void getConfig(final ActionCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appid", JZYXSDK.getInstance().getAppId());
		params.put("channel", JZYXSDK.getInstance().getChannelId());
		params.put("game", JZYXSDK.getInstance().getGameId());
		params.put("server", JZYXSDK.getInstance().getServerId());

		// The log shows the parameters without the signature, since "sign" is added afterwards.
		String sign = Util.sign(params);
		Util.logD(params.toString());
		params.put("sign", sign);

		ApiClient.getDeploy("conf", params,
				new ConfigResponseHandler(this, callback));
	}

	/**
	 * 获取玩家信息
	 */
	public final void getPlayerInfo(final ActionCallback callback, String userid) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appid", JZYXSDK.getInstance().getAppId());
		params.put("userid", userid);

		params.put("sign", Util.sign(params));

		ApiClient.getUser("playerInfo", params, new GetPlayerInfoHandler(this,
				callback));
	}

	public final void verifyToken(final ActionCallback callback,
			String accessToken, String userId) {
		// verifyToken is the only request here that shows a loading indicator before sending.
		Util.showLoading(JZYXSDK.getInstance().getContext());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_token", accessToken);
		params.put("appid", JZYXSDK.getInstance().getAppId());
		params.put("userid", userId);

		params.put("sign", Util.sign(params));

		ApiClient.getUser("tokenVerify", params, new TokenVerifyResponseHandler(
				this, callback));
	}

	public final void getAppInfo(final ActionCallback callback, String type) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appid", JZYXSDK.getInstance().getAppId());
		params.put("sign", Util.sign(params));
		// type is not sent to the server; it only reaches AppInfoHandler.
		ApiClient.getUser("appInfo", params,
				new AppInfoHandler(this, type, callback));
	}

}
