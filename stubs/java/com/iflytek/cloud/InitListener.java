/* Stand-in for the iFlytek speech SDK's com.iflytek.cloud.InitListener (speech service cannot be had here). */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
