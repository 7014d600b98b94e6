/*
 * Stand-in for Alipay's SDK class com.alipay.sdk.app.PayTask (billing service that cannot be had
 * here). It answers unpaid (resultStatus 4000) unless a test's own call to setResultStatus sets
 * another answer, e.g. "9000" (paid) or "8000" (pending).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String resultStatus = "4000";

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={" + resultStatus + "};memo={};result={}";
	}
}
