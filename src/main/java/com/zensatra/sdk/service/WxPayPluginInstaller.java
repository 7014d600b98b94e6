/*
 * Runnable that creates "wxpay_plugin.apk" in the app's files directory through Util.createFile
 * and passes it to Util.install, logging whether install returned true; every context comes from
 * JZYXSDK.
 */
package com.zensatra.sdk.service;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

final class WxPayPluginInstaller implements Runnable {
    final RechargeManager owner;
    
	WxPayPluginInstaller(RechargeManager owner) {
		this.owner = owner;
	}

	public final void run() {

		if (Util.install(
				Util.createFile(JZYXSDK.getInstance().getContext(),
						JZYXSDK.getInstance().getContext().getFilesDir()
								.getAbsolutePath(), "wxpay_plugin.apk"),
						JZYXSDK.getInstance().getContext()))
			Util.logD("安装支付插件成功");
		else
			Util.logD("安装支付插件失败");
	}
}
