/*
 * Shows the quick-login screen for accounts saved on the device. It loads the stored account ids
 * through AccountStorage into a JZRememberSelectBox and selects the session's account name when a
 * user is logged in. With no stored accounts it opens StartActivity and finishes. The back button
 * is shown only for a logged-in session. The back, close, switch-account and login clicks each go
 * to a listener object that is given this activity. loginFlag is static, so the last flag received
 * outlives each instance.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountStorage;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.JZRememberSelectBox;
import com.zensatra.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class RememberLoginActivity extends BaseActivity {

    // 静态字段。
    static RememberLoginActivity currentActivity;
    /**
     * Kept across instances. It is overwritten only when the launching intent has extras, and then
     * with whatever "flag" holds, which can be null.
     */
    static String loginFlag = "";

    // 服务类的接口。
    com.zensatra.sdk.service.AccountStorage rememberService;

    // 选择框
    JZRememberSelectBox rememberSelectBox;
    
    /****************************************************************************************************************************************************
     *****************************************************************  系统方法  **********************************************************************
     ***************************************************************************************************************************************************/

    /* 方法:使用intent跳转新页面并finish跳转前页面。 */
    void startActivityAndFinish(Class<?> target) {
        // Opens target with an explicit intent, then finishes this screen so it leaves the back
        // stack.
        Intent intent = new Intent();
        intent.setClass(this, target);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {

		/* 初始化基础信息。 */
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.6f, Gravity.CENTER);
        }

		/* 设置Layout视图。 */
        LayoutInflater inflater = getLayoutInflater();
        View xmlView = inflater.inflate(Util.getResourceId("jzyx_member_login", "layout"), null);
        setContentView(xmlView);
        
		/* 如果上一个Activity存在，则finish。 */
        if (currentActivity != null && !currentActivity.isFinishing()) 
        	currentActivity.finish();
        
        // Assigned only after the earlier live instance, if any, has been finished.
        this.currentActivity = this;

	    /* 读取xml参数。 */
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
            loginFlag = bundle.getString("flag");

		/* 服务类接口。 */
        rememberService = new AccountStorage(currentActivity);

	    /* 设置默认登录名。 */
        ArrayList<String> itemsIds = rememberService.getAccountIds();
        // A copy of the ids, used only for the emptiness check below.
        List validAccounts = new ArrayList();
        for (int i = 0; i < itemsIds.size(); i++) {
            validAccounts.add(itemsIds.get(i));
        }
        // With zero stored ids the screen moves to StartActivity. finish() does not return from
        // onCreate, so the button setup below still runs on the finishing instance.
        if (validAccounts.size() <= 0) {
	        /* 账号不存在则跳转到选择登陆方式页面。 */
            startActivityAndFinish(StartActivity.class);
        } else {
            rememberSelectBox = (JZRememberSelectBox) findViewById(Util.getResourceId("drop_down_list_view", "id"));
            // The select box gets the full id list and, through setActivity, this activity.
            rememberSelectBox.setItems(itemsIds);
            rememberSelectBox.getText();

	        /* 选择记住的登录账户 */
            if (UserSession.isLoggedIn()) rememberSelectBox.setText(UserSession.getAccountName());
            rememberSelectBox.setActivity(this);
        }

	    /* 返回按钮-判断是否显示（切换用户进来显示）。 */
        ImageButton backBtn = (ImageButton) findViewById(Util.getResourceId("jzyx_login_window_back", "id"));
        // The back button shows only while a session is logged in, as when switching from a live
        // account; otherwise GONE removes it from the layout.
        if (!UserSession.isLoggedIn()) {
            backBtn.setVisibility(View.GONE);
        } else {
            backBtn.setVisibility(View.VISIBLE);
        }
        if (backBtn != null)
            backBtn.setOnClickListener(new RememberLoginBackListener(this));

        //顶部的关闭按钮
        ImageButton closeBtn = (ImageButton) findViewById(Util.getResourceId("jzyx_login_window_close", "id"));
        if (closeBtn != null)
            closeBtn.setOnClickListener(new RememberLoginCancelListener(this));

		/* 切换其他账号按钮。 */
        TextView other_account = (TextView) findViewById(Util.getResourceId("jzyx_login_user_other_account", "id"));
        if (other_account != null)
            other_account.setOnClickListener(new RememberLoginSwitchListener(this));

		/* 登陆按钮。 */
        Button loginButton = (Button) findViewById(Util.getResourceId("jzyx_login_btn_login", "id"));
        // The login button hands the click to RememberLoginAutoLoginListener, which is given this
        // activity.
        loginButton.setOnClickListener(new RememberLoginAutoLoginListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
}
