/* Stand-in for UMeng push's com.umeng.message.IUmengRegisterCallback (push service cannot be had here). */
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onSuccess(String deviceToken);
	void onFailure(String s, String s1);
}
