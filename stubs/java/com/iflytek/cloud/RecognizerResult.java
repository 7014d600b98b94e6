/* Stand-in for the iFlytek speech SDK's com.iflytek.cloud.RecognizerResult (speech service cannot be had here): one dictation result in JSON. */
package com.iflytek.cloud;

public class RecognizerResult {
	private final String mJson;

	public RecognizerResult(String json) {
		mJson = json;
	}

	public String getResultString() {
		return mJson;
	}
}
