/*
 * Starts a purchase by sending a signed recharge request for a product, and helper classes carry
 * it on through payment. startRecharge stores the activity, shows loading and posts the order
 * parameters with a RechargeHandler and RechargeCallback. startWxPay hands an order string to a
 * separate pay plugin app and registers a WxPayResultReceiver on this manager to receive its
 * result. The helpers get this manager in their constructors and share its fields.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.core.OnResultListener;
import com.zensatra.sdk.utils.Util;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public final class RechargeManager {

    /**
     * startWxPay sets this just before registering it, so it stays null until a plugin payment has
     * been started.
     */
    WxPayResultReceiver payReceiver;
    private ServiceRequests payHelper = new ServiceRequests();
    String orderId = "";
    /**
     * This is read once, when the manager is constructed, so a listener set on JZYXSDK later is
     * not seen by this instance.
     */
    OnResultListener rechargeResultListener = JZYXSDK.getInstance().getRechargeResultListener();

    Activity activity;

    Handler handler = new AlipayResultHandler(this);

    // Hands the order to the installed pay plugin app and waits for its result broadcast
    static void startWxPay(RechargeManager manager, String order) {
        // When the plugin is missing, a WxPayPluginInstaller runs on a new thread instead and no
        // payment is started.
        if (Util.isAvilible(JZYXSDK.getInstance().getContext(), "com.zensatra.wxpay", 3)) {
            manager.payReceiver = new WxPayResultReceiver(manager);
            // The flag extra carries this app's package name, which is also the action the
            // receiver below listens for.
            Intent intent = new Intent("zensatra.com");
            intent.setPackage("com.zensatra.wxpay");
            Bundle bundle = new Bundle();
            bundle.putString("flag", JZYXSDK.getInstance().getContext().getPackageName());
            bundle.putString("order", order);
            intent.putExtras(bundle);
            JZYXSDK.getInstance().getContext().startActivity(intent);
            // The receiver is registered after the plugin is launched, and on the context from
            // JZYXSDK rather than on the activity.
            JZYXSDK.getInstance().getContext()
                    .registerReceiver(manager.payReceiver, new IntentFilter(JZYXSDK.getInstance().getContext().getPackageName()));
        } else {
            Util.logD("未安装支付插件");
            Util.showToast(Util.getText("jzyx_recharge_plugin_error_not_install"));
            if (!Util.isAvilible(JZYXSDK.getInstance().getContext(), "com.zensatra.wxpay", 3)) {
                new Thread(new WxPayPluginInstaller(manager)).start();
            }
        }
    }

    public final void startRecharge(Activity activity, ProductInfo product) {

        this.activity = activity;

        // 显示loading
        Util.showLoading(activity);

        RechargeCallback callback = new RechargeCallback(this, activity);

        // paramMap is used only to compute the signature. The same keys and values then go into
        // RequestParams, so both must change together or the signature will not cover what is
        // sent.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("appid", product.getAppId());
        paramMap.put("channel", product.getChannel());
        // Numeric fields become strings by concatenation; for example, an amount of 6 is sent as
        // "6".
        paramMap.put("game", "" + product.getGameId());
        paramMap.put("userid", product.getUserId());
        paramMap.put("amount", "" + product.getAmount());
        paramMap.put("server", "" + product.getServerId());
        paramMap.put("title", product.getTitle());
        paramMap.put("cp_order", product.getCpOrder());
        // Optional ext fields are added only when not blank, in both places, so a blank ext1 is
        // neither signed nor sent.
        if (Util.isNotBlank(product.getExt1())) {
            paramMap.put("ext1", product.getExt1());
        }
        if (Util.isNotBlank(product.getExt2())) {
            paramMap.put("ext2", product.getExt2());
        }
        if (Util.isNotBlank(product.getExt3())) {
            paramMap.put("ext3", product.getExt3());
        }
        String sign = Util.sign(paramMap);
        Util.logD(paramMap.toString());
        RequestParams params = new RequestParams();
        params.put("appid", product.getAppId());
        params.put("channel", product.getChannel());
        params.put("game", "" + product.getGameId());
        params.put("userid", product.getUserId());
        params.put("amount", "" + product.getAmount());
        params.put("server", "" + product.getServerId());
        params.put("title", product.getTitle());
        params.put("cp_order", product.getCpOrder());
        if (Util.isNotBlank(product.getExt1())) {
            params.put("ext1", product.getExt1());
        }

        if (Util.isNotBlank(product.getExt2())) {
            params.put("ext2", product.getExt2());
        }

        if (Util.isNotBlank(product.getExt3())) {
            params.put("ext3", product.getExt3());
        }
        // sign is added after the signature is computed, so it is not part of the signed map.
        params.put("sign", sign);

        // The response goes to a RechargeHandler built from payHelper and the RechargeCallback
        // above, which holds this manager and the activity.
        ApiClient.postPay("recharge", params, new RechargeHandler(payHelper, callback));
    }
}
