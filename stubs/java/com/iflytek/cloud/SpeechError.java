/* Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechError (speech service cannot be had here). */
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int mCode;

	public SpeechError(int code, String description) {
		super(description);
		mCode = code;
	}

	public int getErrorCode() {
		return mCode;
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
