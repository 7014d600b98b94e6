/*
 * Keeps the logged-in user's session as a static singleton, current, plus a static guest flag, and
 * persists the login data. fromLoginResponse parses the login reply and, for non-guests, an
 * optional player JSON. It writes the account to AccountStorage, the token to TokenStore and the
 * id to UserIdStore, then fills a fresh session. The static getters and setters dereference
 * current, so they throw NullPointerException before any login and after clear() has dropped it.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话
 * 
 *
 */
public final class UserSession {

	// State
	private String userId = "";
	private String loginCode = "";
	private String accountName = "";
	private String accessToken = "";
	/**
	 * This flag is static rather than per session, so clear() leaves it set from the last login.
	 */
	private static boolean guest = false;
	private String phone = "";
	private String mail = "";
	private String idCode = "";

	private static UserSession current;
	private static UserIdStore userIdStore;
	private static TokenStore tokenStore;
	private static AccountStorage sessionStore;

	public static UserSession fromLoginResponse(String response,
			String currentPlayer) {
		// current is replaced before parsing, so a reply missing any key leaves a session whose
		// userId is "", which isLoggedIn() treats as logged out.
		current = new UserSession();
		try {
			JSONObject json = new JSONObject(response);
			JSONObject player = null;
			String loginCode = "";
			
			// A '#' in login_code marks a guest: "ab#12" is a guest whose loginCode is that
			// string, while "ab12" or no login_code at all means a normal account.
			if (!json.has("login_code")
				|| !json.getString("login_code").contains("#")){ // 非游客登录
				guest = false;
				// With no currentPlayer, loginCode stays "" and is saved as the account name.
				if (null != currentPlayer) { // 非游客角色
					// currentPlayer must hold a Player object with a login_code, or the catch is
					// taken. optString gives "" for absent fields, so the isNotBlank checks keep
					// the "" defaults.
					player = new JSONObject(currentPlayer).
							getJSONObject("Player");
					loginCode = player.getString("login_code");

					// 用户手机号
					if (Util.isNotBlank(player.optString("telphone_set"))) {
						current.phone = player.optString("telphone_set");
					}

					// 用户邮箱
					if (Util.isNotBlank(player.optString("mail_set"))) {
						current.mail = player.optString("mail_set");
					}

					// 用户实名认证
					if (Util.isNotBlank(player.optString("id_code"))) {
						current.idCode = player.optString("id_code");
					}
				}
			} // 游客登录情况
			else {
				guest = true;
				loginCode = json.getString("login_code");
			}

			// 令牌存储
			tokenStore = new TokenStore(JZYXSDK.getInstance()
					.getContext());
			// 用户ID存储
			userIdStore = new UserIdStore(JZYXSDK.getInstance()
					.getContext());

			// 保存SESSION
			sessionStore = new AccountStorage(JZYXSDK
					.getInstance().getContext());
			String type = "normal";
			if (guest) {
				type = "guester";
			}

			sessionStore
					.saveAccount(loginCode, json.getString("access_token"),
							json.getString("userid"), type,
							json.getString("expire_time"));

			tokenStore.clearToken();
			userIdStore.clearUser();
			// 保存令牌
			tokenStore.saveToken(json.getString("access_token"),
					json.getString("expire_time"));
			// 保存玩家信息
			userIdStore.saveUser(json.getString("userid"), guest, loginCode);
			
			// 修改全局信息
			// new会话
			current.accessToken = json.getString("access_token");
			current.userId = json.getString("userid");
			current.accountName = loginCode;
			current.loginCode = loginCode;
			// This is reached only after every store has been written and the session has been
			// filled.
			Util.showWelcome();

		} catch (JSONException e) {
			Util.logE("setUserByToken exception", e);
		}
		return current;
	}

	public static UserSession saveSession(String accountName,
		String userid, String accessToken, String expire) {
		// 清除原有token
		tokenStore = new TokenStore(JZYXSDK.getInstance()
				.getContext());
		tokenStore.clearToken();
		// 保存令牌
		tokenStore.saveToken(accessToken, expire);

		// 保存SESSION
		sessionStore = new AccountStorage(JZYXSDK
				.getInstance().getContext());
		sessionStore.saveAccount(accountName, accessToken, userid,
				"normal", expire);
		// Only the token and account stores change; current is returned untouched and may be null.
		return current;
	}

	public static String getLoginCode() {
		return current.loginCode;
	}

	public static void setPhone(String phone) {
		current.phone = phone;
	}

	public static void clear() {
		//用户信息
		tokenStore = new TokenStore(JZYXSDK.getInstance()
				.getContext());

		userIdStore = new UserIdStore(JZYXSDK.getInstance()
				.getContext());

		tokenStore.clearToken();
		userIdStore.clearUser();
		// The stores are wiped either way, but current is set to null only for a logged-in
		// session, and AccountStorage is not touched.
		if(isLoggedIn()) {
			current = null;
		}
	}

	public static void setIdCode(String code) {
		current.idCode = code;
	}

	public static void setMail(String mail) {
		current.mail = mail;
	}

	public static boolean isLoggedIn() {
		// Returns false for a null session or an empty userId, such as one left by a failed parse.
		return !(current == null || current.userId.equals(""));
	}

	public static boolean isGuest() {
		return guest;
	}

	public static String getUserId() {
		return current.userId;
	}

	public static String getPhone() {
		return current.phone;
	}

	public static String getIdCode() {
		return current.idCode;
	}

	public static String getMail() {
		return current.mail;
	}

	public static String getAccountName() {
		return current.accountName;
	}
}
