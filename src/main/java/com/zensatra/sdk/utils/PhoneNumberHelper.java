package com.zensatra.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取本机手机号码
 */
public final class PhoneNumberHelper {

	/** 运行环境上下文 */
	private Context context;
	
	private TelephonyManager telephonyManager;
	
	public PhoneNumberHelper(final Context context) {
		this.context = context;
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public final String getPhoneNumber() {
		// May return null or empty when the SIM holds no number. It needs phone-state permission.
		return telephonyManager.getLine1Number();
	}

}
