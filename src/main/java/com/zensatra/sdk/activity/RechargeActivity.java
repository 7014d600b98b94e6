/*
 * Shows a payment sheet for one order. It reads a serialized ProductInfo from the launching
 * intent, shows the session's account name and the order amount, and lists two payment channels in
 * a ListView fed by a SimpleAdapter. Clicks on the close button, a channel row and the confirm
 * button each go to a listener object that is given this activity. A static field holds the live
 * instance, so opening a new sheet finishes an earlier one that is still running. Pressing back
 * reports a cancel result to the SDK's recharge result listener before the default back handling
 * runs.
 */
package com.zensatra.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.ProductInfo;
import com.zensatra.sdk.service.RechargeManager;
import com.zensatra.sdk.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity {

    /**
     * Most recently created instance. onCreate sets it after finishing any older instance that is
     * not already finishing, and onBackPressed reads it.
     */
    static RechargeActivity currentActivity;
    com.zensatra.sdk.service.RechargeManager rechargeService;
    /**
     * Order being paid, cast from the "order" extra; a Serializable of another type makes the cast
     * throw ClassCastException.
     */
    com.zensatra.sdk.service.ProductInfo order;

    /****************************************************************************************************************************************************
     *****************************************************************  系统方法  **********************************************************************
     ***************************************************************************************************************************************************/

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes the static instance after the default back action; both normally refer to this
        // activity.
        currentActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		/* 初始化基础信息。 */
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            // Both branches pass the same window factors (1f, 1f, centered); only the requested
            // sensor orientation differs, chosen from the SDK's orientation setting.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 1f, 1f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 1f, 1f, Gravity.CENTER);
        }

		/* 设置Layout视图。 */
        LayoutInflater inflater = getLayoutInflater();
        View xmlView = inflater.inflate(Util.getResourceId("jzyx_recharge", "layout"), null);
        setContentView(xmlView);
        // Keeps one recharge sheet open: an earlier live instance is finished before this one
        // becomes current.
        if (currentActivity != null && !currentActivity.isFinishing()) currentActivity.finish();
        currentActivity = this;
		/* 服务类接口。 */
        rechargeService = new RechargeManager();
		/* 初始化控件值。 */
        Intent intent = getIntent();
        // The launching intent must carry a ProductInfo under "order". getAmount() is called on it
        // below with no null check.
        order = (ProductInfo) intent.getSerializableExtra("order");
		/* 关闭按钮。 */
        ImageButton close = (ImageButton) findViewById(Util.getResourceId("jzyx_recharge_window_close", "id"));
        if (close != null) {
            close.setOnClickListener(new RechargeCancelClickListener(this));
        }

        TextView jzyx_recharge_tw_role = (TextView) findViewById(Util.getResourceId("jzyx_recharge_tw_role", "id"));//角色名
        TextView jzyx_recharge_tw_money = (TextView) findViewById(Util.getResourceId("jzyx_recharge_tw_money", "id"));//金额
        //角色名
        if(com.zensatra.sdk.service.UserSession.isGuest()){
            // Guest accounts get a localized prefix before the account name; other accounts show
            // the name alone.
            jzyx_recharge_tw_role.setText(Util.getText("jzyx_guest_user_center_account")+com.zensatra.sdk.service.UserSession.getAccountName());
        }else {
            jzyx_recharge_tw_role.setText(com.zensatra.sdk.service.UserSession.getAccountName());
        }
        //金额
        jzyx_recharge_tw_money.setText(order.getAmount()+"元");

        //充值渠道部分
		/* 列表。 */
        ListView lv = (ListView) findViewById(Util.getResourceId("jzyx_recharge_channels", "id"));
		/* 数据。 */
        Activity activity = currentActivity;
        // Each map is one list row, and row order gives the position: Alipay is row 0 and WeChat
        // is row 1. The map keys must match the from array below.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			/* 第一个元素--支付宝。 */
        Map<String, Object> item1 = new HashMap<String, Object>();
        // The key spelling "channleImg" must match the entry in the from array exactly, or the
        // image is not bound.
        item1.put("channleImg", Util.getResourceId("jzyx_recharge_alipay", "drawable"));
        item1.put("channelName", Util.getText("jzyx_recharge_channel_alipay"));
        item1.put("channelDesc", Util.getText("jzyx_recharge_channel_alipay_desc"));
        item1.put("channelRecommend", Util.getResourceId("jzyx_recharge_channel_recommend", "drawable"));
        data.add(item1);
			/* 第2个元素--微信。 */
        Map<String, Object> item2 = new HashMap<String, Object>();
        item2.put("channleImg", Util.getResourceId("jzyx_recharge_wxpay", "drawable"));
        item2.put("channelName", Util.getText("jzyx_recharge_channel_wxpay"));
        item2.put("channelDesc", Util.getText("jzyx_recharge_channel_wxpay_desc"));
        // The WeChat row puts the opacity drawable in the badge slot, where Alipay has the
        // recommend drawable.
        item2.put("channelRecommend", Util.getResourceId("jzyx_recharge_channel_opacity", "drawable"));
        data.add(item2);

		/* Simple adapter。 */
        int resource = Util.getResourceId("jzyx_recharge_list_item", "layout");
        String[] from = new String[]{"channleImg", "channelName", "channelDesc", "channelRecommend"};
        // from[i] is bound to to[i] in order: image, channel name, description, badge.
        // SimpleAdapter treats Integer values on ImageViews as drawable resource ids and sets
        // String values as text.
        int[] to = new int[]{Util.getResourceId("jzyx_recharge_list_item_img", "id"), Util.getResourceId("jzyx_recharge_list_item_channel", "id"), Util.getResourceId("jzyx_recharge_list_item_desc", "id"), Util.getResourceId("jzyx_recharge_list_item_recommend_img", "id")};
        SimpleAdapter sa = new SimpleAdapter(activity, data, resource, from, to);

		/* 绑定数据源。 */
        lv.setAdapter(sa);
		/* 添加监听器。 */
        lv.setOnItemClickListener(new RechargeChannelItemClickListener(this));

        //确认按钮
        Button button = (Button) findViewById(Util.getResourceId("jzyx_recharge_btn_yes", "id"));
        // The confirm button is handled by RechargeBackClickListener, which is given this
        // activity.
        button.setOnClickListener(new RechargeBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key reports JZYX_PAYRESULT_CANCEL with a localized message to the
            // registered recharge listener, then falls through to the default key handling.
            JZYXSDK.getInstance().getRechargeResultListener().onResult(Constants.JZYX_PAYRESULT_CANCEL, Util.getText("jzyx_recharge_cancel"));
        }
        return super.onKeyDown(keyCode, event);
    }

}
