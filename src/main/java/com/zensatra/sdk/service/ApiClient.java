/*
 * Sends the SDK's HTTP requests through one lazily created, shared AsyncHttpClient whose cookies
 * persist through a PersistentCookieStore built on the SDK context. Each public method calls
 * ensureClient() first, then posts or gets against a ServerConfig base URL (user, pay or deploy)
 * or, in postUrl, a full URL taken as given.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.ServerConfig;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.Map;

public final class ApiClient {

	private static AsyncHttpClient client = null;

	/**
	 * Creates the client on first use; the field stays null until then, so every public method
	 * calls this before touching it.
	 */
	private static AsyncHttpClient ensureClient() {
		if (client == null) {
			
			// 获取Cookie,用于标志会话id
			client = new AsyncHttpClient();
			
			PersistentCookieStore cookieStore = new PersistentCookieStore(
					JZYXSDK.getInstance().getContext());
			
			// With URL encoding off, the client sends URLs exactly as built, including the query
			// strings appended below.
			client.setURLEncodingEnabled(false);
			
			client.setCookieStore(cookieStore);
		}
		return client;
	}

	// user url
	private static String buildUrl(String url) {
		return ServerConfig.userUrl + url;
	}

	public static void postUser(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		ensureClient();
		client.post(buildUrl(url), params, handler);
	}

	public static void getUser(String url, Map<String, Object> params,
			AsyncHttpResponseHandler handler) {
		ensureClient();
		String requestUrl = "";
		try {
			requestUrl = buildUrl(url) + "?" + Util.generateGetString(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.get(requestUrl, null, handler);
	}

	public static void postPay(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		ensureClient();
		client.post(ServerConfig.payUrl + url, params, handler);
	}

	public static void getDeploy(String url, Map<String, Object> params,
			AsyncHttpResponseHandler handler) {
		ensureClient();
		String requestUrl = "";
		try {
			requestUrl = ServerConfig.deployUrl + url + "?" + Util.generateGetString(params);
			Util.logD("配置请求地址：" + requestUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		client.get(requestUrl,null,handler);
		
	}

	public static void postUrl(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		ensureClient();
		client.post(url, params, handler);
	}
}
