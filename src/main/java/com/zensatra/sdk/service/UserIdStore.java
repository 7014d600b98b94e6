/*
 * Persists the current user's id, a guest flag and a login code in the private SharedPreferences
 * file "JZUserId". Each method reopens the file from the stored Context. saveUser writes all three
 * values in one synchronous commit, and clearUser resets them to "", false and "" without removing
 * the keys.
 */
package com.zensatra.sdk.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户ID
 * 
 */
public final class UserIdStore {

	private Context context;

	public UserIdStore(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 查询用户ID
	 * 
	 * @return 用户ID
	 */
	public final String getUserId() {
		// The file and the id key are both named "JZUserId".
		SharedPreferences sp = context.getSharedPreferences("JZUserId",
				Context.MODE_PRIVATE);
		return sp.getString("JZUserId", "");
	}

	/**
	 * 存储用户ID
	 * 
	 * @param userId
	 *            用户ID
	 */
	public final void saveUser(String userId, boolean isGuest, String loginCode) {
		SharedPreferences sp = context.getSharedPreferences("JZUserId",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// All three keys are always written together, so a save replaces any earlier user
		// completely.
		editor.putString("JZUserId", userId);
		editor.putBoolean("JZGuest", isGuest);
		editor.putString("JZLoginCode", loginCode);
		editor.commit();
	}

	public final boolean isGuest() {
		SharedPreferences sp = context.getSharedPreferences("JZUserId",
				Context.MODE_PRIVATE);
		// Returns false both when no user was ever saved and after clearUser().
		return sp.getBoolean("JZGuest", false);
	}

	public final String getLoginCode() {
		SharedPreferences sp = context.getSharedPreferences("JZUserId",
				Context.MODE_PRIVATE);
		// Returns "" when nothing is stored or after clearUser().
		return sp.getString("JZLoginCode", "");
	}
	
	/**
	 * 清除用户ID
	 */
	public final void clearUser() {
		SharedPreferences sp = context.getSharedPreferences("JZUserId",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("JZUserId", "");
		editor.putBoolean("JZGuest", false);
		editor.putString("JZLoginCode", "");
		editor.commit();
	}
}
