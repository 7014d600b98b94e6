/*
 * Persists the session token and its expiry string in the private SharedPreferences file
 * "JZUserToken", under the keys "JZToken" and "JZToken_expire". Each method reopens the file from
 * the stored Context. saveToken writes both keys in one synchronous commit, and clearToken
 * overwrites them with "" rather than removing them.
 */
package com.zensatra.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储会话Token
 * 
 */
public final class TokenStore {

	private Context context;

	public TokenStore(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 查询用户会话Token
	 * 
	 * @return Token
	 */
	public final String getToken() {
		// Every method uses the same "JZUserToken" file, and both getters return "" when nothing
		// is stored.
		SharedPreferences sp = context.getSharedPreferences("JZUserToken",
				Context.MODE_PRIVATE);
		return sp.getString("JZToken", "");
	}

	/**
	 * 存储会话Token
	 * 
	 * @param token
	 *            会话Token
	 * @param expire
	 *            过期时间
	 */
	public final void saveToken(String token, String expire) {
		SharedPreferences sp = context.getSharedPreferences("JZUserToken",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("JZToken", token);
		// The expiry is stored exactly as passed, as a string, with no parsing.
		editor.putString("JZToken_expire", expire);
		editor.commit();
	}

	public final String getTokenExpire() {
		SharedPreferences sp = context.getSharedPreferences("JZUserToken",
				Context.MODE_PRIVATE);
		return sp.getString("JZToken_expire", "");
	}

	/**
	 * 清除会话Token
	 */
	public final void clearToken() {
		SharedPreferences sp = context.getSharedPreferences("JZUserToken",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Blanking the keys rather than removing them makes getToken() and getTokenExpire() return
		// "" afterwards, the same as before any save.
		editor.putString("JZToken", "");
		editor.putString("JZToken_expire", "");
		editor.commit();
	}
}
