/*
 * Runnable meant for a background thread: it blocks in the Alipay SDK's PayTask.pay with the order
 * info, then posts the raw result string as message what=1 to the owner's handler, which
 * AlipayResultHandler processes.
 */
package com.zensatra.sdk.service;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

final class AlipayPayTask implements Runnable {
    final RechargeManager owner;
    final String payInfo;
    
	AlipayPayTask(RechargeManager owner, String payInfo) {
		this.owner = owner;
		this.payInfo = payInfo;
	}

	public final void run() {
		PayTask alipay = new PayTask(JZYXSDK.getInstance().getContext());
		String alipayResult = alipay.pay(payInfo, true);
		Util.logD(alipayResult);
		// 通知主线程支付宝支付结果
		Message message = new Message();
		message.what = 1;
		message.obj = alipayResult;
		owner.handler.sendMessage(message);
	}
}
