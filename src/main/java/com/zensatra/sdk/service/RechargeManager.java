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

    WxPayResultReceiver payReceiver;
    private ServiceRequests payHelper = new ServiceRequests();
    String orderId = "";
    OnResultListener rechargeResultListener = JZYXSDK.getInstance().getRechargeResultListener();

    Activity activity;

    Handler handler = new AlipayResultHandler(this);

    // Hands the order to the installed pay plugin app and waits for its result broadcast
    static void startWxPay(RechargeManager manager, String order) {
        if (Util.isAvilible(JZYXSDK.getInstance().getContext(), "com.zensatra.wxpay", 3)) {
            manager.payReceiver = new WxPayResultReceiver(manager, (byte) 0);
            Intent intent = new Intent("zensatra.com");
            intent.setPackage("com.zensatra.wxpay");
            Bundle bundle = new Bundle();
            bundle.putString("flag", JZYXSDK.getInstance().getContext().getPackageName());
            bundle.putString("order", order);
            intent.putExtras(bundle);
            JZYXSDK.getInstance().getContext().startActivity(intent);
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

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("appid", product.getName());
        paramMap.put("channel", product.getTitle());
        paramMap.put("game", "" + product.getLevel());
        paramMap.put("userid", product.getIcon());
        paramMap.put("amount", "" + product.getRate());
        paramMap.put("server", "" + product.getCount());
        paramMap.put("title", product.getUrl());
        paramMap.put("cp_order", product.getCode());
        if (Util.isNotBlank(product.getImage())) {
            paramMap.put("ext1", product.getImage());
        }
        if (Util.isNotBlank(product.getDesc())) {
            paramMap.put("ext2", product.getDesc());
        }
        if (Util.isNotBlank(product.getExtra())) {
            paramMap.put("ext3", product.getExtra());
        }
        String sign = Util.sign(paramMap);
        Util.logD(paramMap.toString());
        RequestParams params = new RequestParams();
        params.put("appid", product.getName());
        params.put("channel", product.getTitle());
        params.put("game", "" + product.getLevel());
        params.put("userid", product.getIcon());
        params.put("amount", "" + product.getRate());
        params.put("server", "" + product.getCount());
        params.put("title", product.getUrl());
        params.put("cp_order", product.getCode());
        if (Util.isNotBlank(product.getImage())) {
            params.put("ext1", product.getImage());
        }

        if (Util.isNotBlank(product.getDesc())) {
            params.put("ext2", product.getDesc());
        }

        if (Util.isNotBlank(product.getExtra())) {
            params.put("ext3", product.getExtra());
        }
        params.put("sign", sign);

        ApiClient.postPay("recharge", params, new RechargeHandler(payHelper, callback));
    }
}
