/*
 * Turns the Alipay result posted by AlipayPayTask into one JZYX_PAYRESULT_* call on
 * owner.rechargeResultListener, after parsing it with AlipayResultParser. Messages with any what
 * other than 1 are ignored.
 */
package com.zensatra.sdk.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.utils.Util;

final class AlipayResultHandler extends Handler {

	final RechargeManager owner;
	
    AlipayResultHandler(RechargeManager owner)
    {
        super();
        this.owner = owner;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1:
            AlipayResultParser payResult = new AlipayResultParser((String)message.obj);
            payResult.parse();
            String resultStatus = payResult.getResultStatus();
            // "9000" reports success with owner.orderId, "6001" reports cancel and is the only
            // branch that leaves owner.activity open, "8000" reports waiting, and any other
            // status, including null, reports failure.
            if(TextUtils.equals(resultStatus, "9000"))
            {
                Util.logD("支付宝支付成功");
                // The activity is finished before the listener is told the result.
                owner.activity.finish();
                owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_SUCCESS, owner.orderId);
            } else
            if(TextUtils.equals(resultStatus, "6001"))
            {
                Util.logD("支付宝支付取消");
                owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_CANCEL, Util.getText("jzyx_recharge_cancel"));
            } else
            if(TextUtils.equals(resultStatus, "8000"))
            {
                Util.logD("支付宝支付结果确认中");
                owner.activity.finish();
                owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_WAITTING, Util.getText("jzyx_recharge_alipay_error_need_confirm"));
            } else
            {
                Util.logD("支付宝支付失败");
                owner.activity.finish();
                owner.rechargeResultListener.onResult(Constants.JZYX_PAYRESULT_FAIL, Util.getText("jzyx_recharge_alipay_error_fail"));
            }
            break;
        }
    }
}
