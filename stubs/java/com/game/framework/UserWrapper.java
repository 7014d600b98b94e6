/*
 * Stand-in for the plugin framework's host class com.game.framework.UserWrapper (the framework
 * cannot be had here). getAccessToken posts a user plugin's parameters, form-encoded, to the game's
 * login-verification server at verifyUrl and answers on the main thread with the reply body, or
 * onError when it cannot be reached or does not answer 200. onActionResult is where a user plugin
 * hands its result codes to the framework; the framework keeps them for the game in results.
 */
package com.game.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.game.Util.SdkHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class UserWrapper {
	private static final String TAG = "UserWrapper";
	/** The game's login-verification server (a setting of the game's framework config). */
	public static String verifyUrl = "";
	/** Every result a user plugin gave the framework, as "code msg". */
	public static final List<String> results = new ArrayList<String>();

	public static void onActionResult(InterfaceUser adapter, int code, String msg) {
		PluginHelper.LogD(TAG, adapter.getClass().getSimpleName() + " result " + code + " " + msg);
		results.add(code + " " + msg);
	}

	public static void getAccessToken(Context context, final Hashtable<String, String> params, final SdkHttpListener listener) {
		final String url = verifyUrl;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> e : params.entrySet()) {
						if (form.length() > 0) form.append('&');
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(form.toString().getBytes(StandardCharsets.UTF_8));
					}
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						ByteArrayOutputStream buf = new ByteArrayOutputStream();
						try (InputStream in = conn.getInputStream()) {
							byte[] b = new byte[4096];
							for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
						}
						body = buf.toString("UTF-8");
					}
					conn.disconnect();
				} catch (Exception e) {
					PluginHelper.LogE(TAG, "getAccessToken " + url, e);
				}
				final String response = body;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (response != null) {
							listener.onResponse(response);
						} else {
							listener.onError();
						}
					}
				});
			}
		}).start();
	}
}
