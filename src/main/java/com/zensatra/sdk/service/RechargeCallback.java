/*
 * Handles the server reply to a recharge order request. On JZYX_ACTION_RET_RECHARGE_SUCCESS it
 * parses the JSON, keeps order_no in owner.orderId and starts payment according to
 * credential.channel. "alipay" runs AlipayPayTask on a new thread, and "wx" and "wechat" both go
 * to RechargeManager.startWxPay. Any other result or a JSON error shows a toast and reports
 * JZYX_PAYRESULT_FAIL to owner.rechargeResultListener.
 */
package com.zensatra.sdk.service;

import android.app.Activity;

import com.zensatra.sdk.core.ActionCallback;
import com.zensatra.sdk.core.ActionResult;
import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class RechargeCallback implements ActionCallback {
    final RechargeManager owner;
    final Activity activity;
    
	RechargeCallback(RechargeManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onActionResult(ActionResult result, final String msg) {
		// 服务器拿到订单号，客户端可以去拉起支付宝、微信支付界面了
		Util.hideLoading();
		try {
			if (ActionResult.JZYX_ACTION_RET_RECHARGE_SUCCESS == result) {
				JSONObject objOut = new JSONObject(msg);
				// orderId is set before payment starts because AlipayResultHandler and
				// WxPayResultReceiver report it on success.
				owner.orderId = objOut.getString("order_no");// 本地保存
				JSONObject objCredential = objOut.getJSONObject("credential");
				// 支付宝
				if ("alipay".equals(objCredential.getString("channel"))) {
					AlipayPayTask payrun = new AlipayPayTask(
							owner,
							objCredential.getString("order_info"));
					Thread payThread = new Thread(payrun);
					payThread.start();
				}
				// 微信（wx）
				else if ("wx".equals(objCredential.getString("channel"))) {
					RechargeManager.startWxPay(owner, objCredential.getString("order_info"));

				}
				// 微信（wechat）
				else if ("wechat".equals(objCredential.getString("channel"))) {
					RechargeManager.startWxPay(owner, objCredential.getString("order_info"));
				}
				// The activity is finished for every channel value. An unrecognised channel starts
				// no payment and makes no listener call.
				activity.finish();
			} else {
				Util.showToast(msg);
				owner.rechargeResultListener.onResult(
						Constants.JZYX_PAYRESULT_FAIL, msg);
			}
		} catch (JSONException e) {
			Util.logE("解析订单信息异常", e);
			Util.showToast(Util.getText("jzyx_recharge_info_exception"));
			owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_FAIL, Util.getText("jzyx_recharge_info_exception"));
		}
	}

}
