/*
 * Receives a payment result broadcast and reads the int extra "result", which is 0 when absent. 0
 * reports success with owner.orderId, -1 reports failure, 123321 only shows a toast with no
 * listener call, and any other value reports cancel. After any value it unregisters
 * owner.payReceiver, so one registration serves one result.
 */
package com.zensatra.sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

final class WxPayResultReceiver extends BroadcastReceiver {
	final RechargeManager owner;

	WxPayResultReceiver(RechargeManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int result = intent.getIntExtra("result", 0);
		if (result == 0) {
			Util.logD("微信支付成功");
			owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_SUCCESS,
					owner.orderId);
		}
		else if (result == -1) {
			Util.logD("微信支付失败");
			owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_FAIL,
					Util.getText("jzyx_recharge_wxpay_error_fail"));
		} else if(result == 123321){
			Util.logD("未安装微信客户端或者当前版本不支持支付");
			Util.showToast(Util.getText("jzyx_recharge_wx_error_not_install"));
		}else {
			Util.logD("微信支付取消");
			owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_CANCEL,
					Util.getText("jzyx_recharge_cancel"));
		}
		// Unregistering from JZYXSDK's context assumes the receiver was registered on that same
		// context.
		if (owner.payReceiver != null)
			JZYXSDK.getInstance().getContext().unregisterReceiver(owner.payReceiver);
	}
}
