/*
 * Decides a guest's recharge once the server config reply arrives. The config's allow_guest_pay
 * value is recorded in sdk.guestPayAllowed. When payment is granted, the order is checked and sent
 * to RechargeActivity. When payment is refused, or the config cannot be read, the guest user
 * center opens instead. The recharge listener is stored on the SDK only on the granting path, so
 * only that path reports results to the caller.
 */
package com.zensatra.sdk.core;

import android.content.Intent;
import android.os.Bundle;

import com.zensatra.sdk.activity.GuestUserCenterActivity;
import com.zensatra.sdk.activity.RechargeActivity;
import com.zensatra.sdk.service.ProductInfo;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs after getConfig when a guest recharges. It reads the guest-pay permission from the
 * config, then repeats the checks and order building of JZYXSDK.recharge.
 */
final class GuestRechargeCallback
        implements ActionCallback {

    final OnResultListener listener;
    final Map<String, String> params;
    final JZYXSDK sdk;

    GuestRechargeCallback(JZYXSDK sdk, OnResultListener listener,
                          Map<String, String> params) {
        this.sdk = sdk;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void onActionResult(ActionResult jzyxActionResult,
                               String json) {
        // Runs before any branch, so the loading indicator closes whatever the config reply was.
        Util.hideLoading();

        if (ActionResult.JZYX_ACTION_GET_CONF_SUCCESS == jzyxActionResult) {
            try {
                JSONObject jsonObject = new JSONObject(json);

                // 访客充值权限
                if (jsonObject.has("allow_guest_pay")) {
                    // A value of 0 grants payment and any other integer refuses it. Without the
                    // key nothing further happens: no screen opens and no listener is called.
                    if(jsonObject.getInt("allow_guest_pay") == 0) {
                        sdk.guestPayAllowed = true;
                        Util.logD("isGuestPay可以充值");

                        // 可以充值
                        sdk.rechargeListener = listener;
                        // The listener was stored just above, so these validation failures reach
                        // the caller through sdk.rechargeListener.
                        if (Util.isBlank(params.get("title"))
                                || Util.isBlank(params.get("amount"))
                                || Util.isBlank(params.get("cp_order"))) {
                            sdk.rechargeListener
                                    .onResult(Constants.JZYX_PAYRESULT_FAIL,
                                            Util.getText("jzyx_recharge_params_error_blank"));
                        } else {
                            // amount is parsed as a float: "0.5" is rejected, while "1" and "6.00"
                            // pass. Text that is not a number throws NumberFormatException, which
                            // the JSONException catch below does not catch.
                            if (Float.valueOf(params.get("amount")) < 1) {
                                sdk.rechargeListener
                                        .onResult(Constants.JZYX_PAYRESULT_FAIL,
                                                Util.getText("jzyx_recharge_amount_error_incorrect"));
                                return;
                            }
                            ProductInfo productInfo = new ProductInfo();
                            productInfo.setAppId(sdk.appId);
                            // Integer.valueOf needs sdk.gameId and sdk.serverId to be whole-number
                            // text such as "12"; "12a" throws.
                            productInfo.setGameId(Integer.valueOf(sdk.gameId));
                            productInfo.setUserId(UserSession.getUserId());
                            productInfo.setAmount(Float.valueOf(
                                    params.get("amount")));

                            productInfo.setServerId(Integer.valueOf(sdk.serverId));
                            productInfo.setTitle(params.get("title"));
                            productInfo.setCpOrder(params.get("cp_order"));

                            // Optional ext values are copied only when not blank, so blank ones
                            // leave ProductInfo's own values for those fields.
                            if (Util.isNotBlank(params.get("ext1"))) {
                                productInfo.setExt1(params.get("ext1"));
                            }
                            if (Util.isNotBlank(params.get("ext2"))) {
                                productInfo.setExt2(params.get("ext2"));
                            }
                            if (Util.isNotBlank(params.get("ext3"))) {
                                productInfo.setExt3(params.get("ext3"));
                            }

                            Intent intent = new Intent(sdk.context, RechargeActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole order travels to RechargeActivity as one Serializable
                            // extra named "order".
                            bundle.putSerializable("order", productInfo);
                            intent.putExtras(bundle);
                            sdk.context.startActivity(intent);
                        }
                    } else {
                        // The refusal is recorded on the SDK and the guest is sent to the user
                        // center; the recharge listener is not called.
                        sdk.guestPayAllowed = false;
                        Util.logD("isGuestPay不可以充值");
                        Intent intent = new Intent(sdk.context, GuestUserCenterActivity.class);
                        sdk.context.startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                // Config text that is not JSON, or an allow_guest_pay value getInt cannot convert,
                // also ends at the guest user center.
                Util.logE("loginString exception", e);
                Intent intent = new Intent(sdk.context, GuestUserCenterActivity.class);
                sdk.context.startActivity(intent);
            }
        } else {
            // Any result other than GET_CONF_SUCCESS also opens the guest user center.
            Intent intent = new Intent(sdk.context, GuestUserCenterActivity.class);
            sdk.context.startActivity(intent);
        }
    }
}
