/*
 * Static helpers shared across the SDK: finding resources by name, logging, toasts and a loading
 * dialog, checking and masking input, MD5 request signing, query strings, the device id, package
 * checks, and copying and installing the bundled plugin file. Most methods get their context from
 * JZYXSDK.getInstance(), so that singleton must hold a context before they are called.
 * loadingDialog is the one piece of state held across calls, and the countdown fields are public
 * settings that other code can change.
 */
package com.zensatra.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.zensatra.sdk.activity.WelcomeActivity;
import com.zensatra.sdk.core.JZYXSDK;

/**
 * SDK 公共方法：资源查找、日志、提示、签名、校验。
 */
public final class Util {

	private static final String TAG = "JZYXSDK";

	/** 验证码倒计时总时长与间隔（毫秒） */
	public static long millisInFuture = 60000;
	public static long countDownInterval = 1000;

	/**
	 * One dialog is shared by every caller. showLoading replaces it when a different context is
	 * passed.
	 */
	private static LoadingDialog loadingDialog;

	private static Context context() {
		return JZYXSDK.getInstance().getContext();
	}

	/**
	 * Looks the name up in the host app's package, so the resource must be merged into it.
	 * Android's getIdentifier gives 0 when no such resource exists.
	 */
	public static int getResourceId(String name, String type) {
		Context context = context();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static String getText(String name) {
		return context().getString(getResourceId(name, "string"));
	}

	/**
	 * Output appears only when the SDK is in debug mode. String.valueOf turns a null message into
	 * "null".
	 */
	public static void logD(String msg) {
		if (JZYXSDK.getInstance().isDebug()) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void logE(String msg, Throwable e) {
		if (JZYXSDK.getInstance().isDebug()) {
			Log.e(TAG, String.valueOf(msg), e);
		}
	}

	public static void showToast(String msg) {
		Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLoading() {
		showLoading(context());
	}

	public static void showLoading(Context context) {
		// The dialog is reused for the same context. For a new context, the old dialog is
		// dismissed first so it does not stay up on an earlier screen.
		if (loadingDialog == null || loadingDialog.context != context) {
			hideLoading();
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
	}

	public static void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static boolean isBlank(String s) {
		// Because of trim, text made only of whitespace, such as "  ", counts as blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** 11 位大陆手机号 */
	public static boolean isValidPhone(String phone) {
		// matches needs the whole string to fit. For example, 13812345678 passes, while
		// 12812345678 fails on its second digit and a 12-digit number fails on length.
		return phone != null && phone.matches("1[3-9][0-9]{9}");
	}

	public static boolean isValidEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 138****5678 */
	public static String fuzzyPhoneNum(String phone) {
		// Null or short input comes back unchanged. Longer input keeps the first 3 and last 4
		// characters, so 12 characters lose their middle 5.
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	/** 隐藏 '@' 前（无 '@' 时为全文）除首尾字符外的部分 */
	public static String fuzzyEmailNum(String email) {
		if (email == null) {
			return null;
		}
		int at = email.indexOf('@');
		String name = at < 0 ? email : email.substring(0, at);
		if (name.length() <= 2) {
			return email;
		}
		return name.charAt(0) + "****" + name.charAt(name.length() - 1) + email.substring(name.length());
	}

	public static String getMd5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			// Masking with 0xff stops negative bytes from being sign-extended. %02x pads each byte
			// to two lowercase hex digits, so the 16-byte digest becomes 32 characters.
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** md5(按键排序的 key=value&...（不含 sign）+ appKey) */
	public static String sign(Map<String, ?> params) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap orders keys alphabetically, and any existing "sign" entry is left out. For
		// example, {b=2, a=1, sign=x} is signed as md5("a=1&b=2" + appKey).
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			if ("sign".equals(entry.getKey())) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return getMd5(sb.toString() + JZYXSDK.getInstance().getAppKey());
	}

	public static String generateGetString(Map<String, Object> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's own iteration order. Only values are URL-encoded, keys are not,
		// and a null value is sent as "null".
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	public static String utfDecode(String s) {
		try {
			// A string with a malformed escape is returned unchanged.
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public static String getDeviceId() {
		String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Callers get "" rather than null when the system has no id.
		return id == null ? "" : id;
	}

	/** 已安装 packageName 且版本号不低于 versionCode */
	public static boolean isAvilible(Context context, String packageName, int versionCode) {
		try {
			// An app that is missing or older than versionCode, or any lookup failure, gives
			// false.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode >= versionCode;
		} catch (Exception e) {
			return false;
		}
	}

	public static void showWelcome() {
		// Here the SDK context is used as an Activity to launch the welcome screen.
		Activity activity = JZYXSDK.getInstance().getContext();
		activity.startActivity(new Intent(activity, WelcomeActivity.class));
	}

	/** 把 raw/wxpay_plugin 复制到 dir/name（安装器只可读，不可写），失败返回 null */
	public static File createFile(Context context, String dir, String name) {
		try {
			File folder = new File(dir);
			// The result of mkdirs is not checked. An existing file with the same name is
			// overwritten by the output stream.
			folder.mkdirs();
			File file = new File(folder, name);
			InputStream in = context.getResources().openRawResource(getResourceId("wxpay_plugin", "raw"));
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, so the loop stops on any count that is not
			// positive.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// ownerOnly is false, so the read permission covers every app, not only this one.
			file.setReadable(true, false);
			return file;
		} catch (Exception e) {
			logE("createFile", e);
			return null;
		}
	}

	public static boolean install(File file, Context context) {
		if (file == null) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// The file Uri is paired with the APK MIME type. NEW_TASK lets a context that is not an
		// activity start it. A true result means only that the installer was launched.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
