/*
 * Builds and sends the SDK's account requests: guest, phone and password login, registration,
 * binding of phone, email, identity and guest accounts, verification codes, and password reset or
 * change. Each public method shows a loading indicator, fills a map with the app id and the
 * request fields, adds a signature computed over those fields, and passes an action name to
 * ApiClient with a response handler that wraps a per-action callback. Every handler gets the same
 * ServiceRequests instance. The guest-login and register-bind callbacks call back into
 * handleLoginSuccess, which reports uid and token to the SDK's login listener and then requests
 * player info.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Context;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.core.OnResultListener;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountService {

	/**
	 * One ServiceRequests shared by every response handler this service creates, and used directly
	 * by handleLoginSuccess for the player-info request.
	 */
	private ServiceRequests requestSender = new ServiceRequests();
	/**
	 * Read from the JZYXSDK singleton once, when this service is constructed, so the login
	 * listener must be registered before then; one registered later is not seen by this instance.
	 */
	private OnResultListener loginListener = JZYXSDK.getInstance().getLoginResultListener();

	/**
	 * Starts a device-based guest login; it calls the no-argument Util.showLoading because no
	 * Activity is passed. os_type is sent as the fixed value 1 and device as the id from
	 * Util.getDeviceId.
	 */
	public final void guestLogin() {
		Util.showLoading();
		String deviceId = Util.getDeviceId();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("os_type", 1);
		paramsMap.put("device", deviceId);
		paramsMap.put("channel_id", JZYXSDK.getInstance().getChannelId());
		// The signature is computed before "sign" is added, so it covers only appid, os_type,
		// device and channel_id; a field put into the map after this line would not be signed.
		String sign = Util.sign(paramsMap);
		paramsMap.put("sign", sign);
		ApiClient.getUser("guestLogin", paramsMap, new GuestLoginResponseHandler(requestSender,
				new GuestLoginCallback(AccountService.this)));
	}

	/**
	 * Takes the server's login JSON, which must hold "userid" and "access_token", and passes the
	 * listener a smaller JSON of the form {"uid":..., "token":...} with
	 * JZYX_ACTION_RET_LOGIN_SUCCESS. It then empties the shared image-selection state so nothing
	 * selected before this login remains.
	 */
	public final void handleLoginSuccess(String loginString) {
		// Starts empty so the player-info request below still has a value when parsing fails
		// before userid is read.
		String uid = "";
		try {
			JSONObject loginJson = new JSONObject(loginString);
			uid = loginJson.getString("userid");
			JSONObject retObj = new JSONObject();
			retObj.put("uid", uid);
			retObj.put("token", loginJson.getString("access_token"));
			loginListener.onResult(Constants.JZYX_ACTION_RET_LOGIN_SUCCESS, retObj.toString());
			// These resets run only after the listener call returns without a JSONException; a
			// missing key skips both the notification and the resets.
			ImageSelection.imagePaths.clear();
			SelectionHolder.selectedImages.clear();
			ImageSelection.selectedCount = 0;
			ImageSelection.selectedPath = "";
		} catch (JSONException e) {
			Util.logE("loginString exception", e);
		}
		// Runs on both paths: after a parse failure it goes out with uid still empty, or with the
		// parsed uid if only access_token was missing. The callback also receives the full login
		// string.
		requestSender.getPlayerInfo(new PlayerInfoResultCallback(AccountService.this, loginString), uid);
	}

	/**
	 * Sends loginCode to the fpCheckAccount action; ForgetPwdResultCallback receives the activity
	 * and loginCode along with the result.
	 */
	public final void checkAccount(final Activity activity, final String loginCode) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", loginCode);
		// Java evaluates Util.sign before put runs, so the signed map never contains "sign"
		// itself; the same line pattern recurs in the other request methods.
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("fpCheckAccount", paramsMap,
				new ForgetResponseHandler(requestSender, new ForgetPwdResultCallback(AccountService.this, activity,
						loginCode)));
	}

	/**
	 * phone and type are passed through unchanged to smsCodeSend; the callback casts the activity
	 * to BaseActivity, so callers must pass one.
	 */
	public final void sendSmsCode(final Activity activity, final String phone, final String type) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("phone", phone);
		paramsMap.put("type", type);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("smsCodeSend", paramsMap,
				new SmsCodeSendHandler(requestSender, new SmsCodeSendCallback(AccountService.this, activity)));
	}

	/**
	 * Only appid and phone are sent and signed; flag and loginSource go to
	 * PhoneAccountCheckCallback together with the activity and phone, not to the server.
	 */
	public final void checkPhoneAccount(final Activity activity, final String phone, final String flag, final String loginSource) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("phone", phone);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("phoneAccountCheck", paramsMap,
				new PhoneAccountCheckResponseHandler(requestSender, new PhoneAccountCheckCallback(AccountService.this,
						activity, loginSource, flag, phone)));
	}

	/**
	 * type is not sent to the server; IdentityBindCallback uses it to choose between opening the
	 * user center (type 1) and only finishing the activity.
	 */
	public final void bindIdentity(final Activity activity, String userid, String name, String idcode, int type) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("userid", userid);
		paramsMap.put("name", name);
		paramsMap.put("idcode", idcode);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("identityBind", paramsMap,
				new BindIdcodeResponseHandler(requestSender, new IdentityBindCallback(AccountService.this, type,
						idcode, activity)));
	}

	/**
	 * Binds a guest userId to a mobile login code and password without a verification code; the
	 * password goes as given, not hashed. context is handed to the callback separately from
	 * activity.
	 */
	public final void registerGuestCommon(Activity activity, String mobile, String loginPWD, String userId, Context context) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", mobile);
		paramsMap.put("password", loginPWD);
		paramsMap.put("os_type", 1);
		paramsMap.put("device", Util.getDeviceId());
		paramsMap.put("userid", userId);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("guestRegBindCommon", paramsMap, new RegistBindCallbackHandler(requestSender, new RegistBindResultCallback(
				AccountService.this, context, activity)));

	}

	/**
	 * Sends the new password as given, together with the verification code and its type, under the
	 * fpResetPassword action.
	 */
	public final void resetPassword(final Activity activity, String loginCode, String password, String code,
			String type) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", loginCode);
		paramsMap.put("verify_code", code);
		paramsMap.put("type", type);
		paramsMap.put("password", password);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("fpResetPassword", paramsMap, new ResetPasswordHandler(requestSender,
				new ResetPasswordCallback(AccountService.this, activity)));
	}

	/**
	 * Same fields as registerGuestCommon plus verify_code, sent to guestRegBind; on success
	 * RegisterBindCallback logs in with the returned data and removes the stored account named in
	 * UserSession.
	 */
	public final void registerGuestBind(final Activity activity, String mobile, String loginPWD, String verifyCode,
			String userId, Context context) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", mobile);
		paramsMap.put("password", loginPWD);
		paramsMap.put("verify_code", verifyCode);
		paramsMap.put("os_type", 1);
		paramsMap.put("device", Util.getDeviceId());
		paramsMap.put("userid", userId);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("guestRegBind", paramsMap, new RegistBindHandler(
						requestSender, new RegisterBindCallback(AccountService.this, context, activity)));
	}

	/**
	 * Only loginCode, type and code reach the server; fpEmailBind and fpPhoneBind are held by
	 * ForgetVerifyCallback and put into the next activity's extras on success.
	 */
	public final void verifyPasswordCode(final Activity activity, String loginCode, String code, String type,
			String fpEmailBind, String fpPhoneBind) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", loginCode);
		paramsMap.put("type", type);
		paramsMap.put("verify_code", code);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("fpCodeVerify", paramsMap, new PasswordCodeVerifyHandler(requestSender,
				new ForgetVerifyCallback(AccountService.this, activity, loginCode, code, type, fpEmailBind,
						fpPhoneBind)));
	}

	/**
	 * Logs in with phone plus verification code; no password or device id is sent.
	 */
	public final void phoneLogin(Activity activity, String mobile, String verifyCode) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("phone", mobile);
		paramsMap.put("verify_code", verifyCode);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("phoneLogin", paramsMap, new PhoneLoginHandler(requestSender,
						new PhoneLoginResultCallback(AccountService.this, activity)));
	}

	/**
	 * Registers by phone with password, code, os_type 1 and device id; the password is sent as
	 * given.
	 */
	public final void phoneRegister(Activity activity, String mobile, String password, String verifyCode) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("phone", mobile);
		paramsMap.put("password", password);
		paramsMap.put("verify_code", verifyCode);
		paramsMap.put("os_type", 1);
		paramsMap.put("device", Util.getDeviceId());
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("phoneRegist", paramsMap, new PhoneRegistResponseHandler(
						requestSender, new PhoneRegistLoginResultCallback(AccountService.this, activity)));
	}

	/**
	 * Binds an existing guest userid to a username; the password is replaced by Util.getMd5 of it
	 * before signing, so the signature covers the hashed value.
	 */
	public final void bindGuest(Activity activity, String userid, String username, String password, Context context) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("userid", userid);
		paramsMap.put("login_code", username);
		paramsMap.put("password", Util.getMd5(password));
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("guestBind", paramsMap, new GuestBindResponseHandler(requestSender,
						new GuestBindCallback(AccountService.this, context, activity, username)));
	}

	/**
	 * The only POST request here. The signature is computed over a HashMap holding username, the
	 * getMd5 password and appid, then the same three values plus sign are copied into
	 * RequestParams, which is what is actually sent.
	 */
	public final void commonLogin(final Activity activity, String username, String password) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("username", username);
		paramsMap.put("password", Util.getMd5(password));
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		String sign = Util.sign(paramsMap);
		// These must carry the same values as paramsMap so the sent sign corresponds to the sent
		// fields.
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", Util.getMd5(password));
		params.put("appid", JZYXSDK.getInstance().getAppId());
		params.put("sign", sign);
		ApiClient.postUser("commonLogin", params, new CommonLoginResponseHandler(requestSender,
				new CommonLoginResultCallback(AccountService.this, activity)));
	}

	/**
	 * Sends an email verification code for userid; email and type are passed through unchanged to
	 * emailCodeSend.
	 */
	public final void sendEmailCode(final Activity activity, String userid, String email, String type) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("userid", userid);
		paramsMap.put("email", email);
		paramsMap.put("type", type);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("emailCodeSend", paramsMap,
				new EmailCodeSendHandler(requestSender, new EmailCodeSendCallback(AccountService.this, activity)));
	}

	/**
	 * Registers with a login code and password, sent as given, plus os_type 1 and device id.
	 */
	public final void commonRegister(final Activity activity, String mobile, String loginPWD) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", mobile);
		paramsMap.put("password", loginPWD);
		paramsMap.put("os_type", 1);
		paramsMap.put("device", Util.getDeviceId());
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("commonRegist", paramsMap,
				new CommonRegistResponseHandler(requestSender, new CommonRegistResultCallback(AccountService.this,
						activity)));
	}

	/**
	 * Binds email to userid using code; the email is also given to EmailBindCallback, which stores
	 * Util.fuzzyEmailNum of it in UserSession on success.
	 */
	public final void bindEmail(final Activity activity, String userid, String email, String code) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("userid", userid);
		paramsMap.put("email", email);
		paramsMap.put("code", code);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("emailBind", paramsMap,
				new EmailBindHandler(requestSender, new EmailBindCallback(AccountService.this, email, activity)));
	}

	/**
	 * Requests a code for loginCode under the fpCodeSend action; type is passed through unchanged.
	 */
	public final void sendPasswordCode(final Activity activity, String loginCode, String type) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("login_code", loginCode);
		paramsMap.put("type", type);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("fpCodeSend", paramsMap,
				new PasswordCodeSendHandler(requestSender, new PasswordCodeSendCallback(AccountService.this, activity)));
	}

	/**
	 * Phone counterpart of bindEmail; PhoneBindCallback stores Util.fuzzyPhoneNum of the phone on
	 * success.
	 */
	public final void bindPhone(final Activity activity, String userid, String phone, String code) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("userid", userid);
		paramsMap.put("phone", phone);
		paramsMap.put("code", code);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("phoneBind", paramsMap,
				new PhoneBindHandler(requestSender, new PhoneBindCallback(AccountService.this, phone, activity)));
	}

	/**
	 * old_password is sent as Util.getMd5 of the old password while new_password is sent as given;
	 * both are covered by the signature.
	 */
	public final void modifyPassword(final Activity activity, String userid, String oldPassword, String newPassword) {
		Util.showLoading(activity);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("appid", JZYXSDK.getInstance().getAppId());
		paramsMap.put("userid", userid);
		paramsMap.put("old_password", Util.getMd5(oldPassword));
		paramsMap.put("new_password", newPassword);
		paramsMap.put("sign", Util.sign(paramsMap));
		ApiClient.getUser("modifyPassword", paramsMap, new ModifyPasswordHandler(
						requestSender, new ModifyPasswordCallback(AccountService.this, activity)));
	}
}
