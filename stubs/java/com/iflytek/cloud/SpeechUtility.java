/* Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechUtility (speech service cannot be had here). */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility = null;

	public static SpeechUtility createUtility(Context context, String params) {
		sUtility = new SpeechUtility();
		return sUtility;
	}
}
