/*
 * Shows the login-method chooser as a dialog-sized window whose layout and size factors follow the
 * SDK's orientation setting. It wires the guest, phone and account login buttons, plus a close
 * button and an optional back button, to their listeners. Leaving with the back key while no user
 * is logged in reports a login cancel to the SDK's login result listener.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.zensatra.sdk.core.Constants;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountStorage;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

import java.util.Map;

public class StartActivity extends BaseActivity {
	
	private int direction = 0;
	/**
	 * Static, so the value from the last launch that carried a "backFlag" extra stays in effect
	 * for later launches without one.
	 */
	private static String backFlag = "";
	
	static StartActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Landscape uses factors 0.5 and 0.9, and portrait swaps them to 0.9 and 0.5; each
		// orientation has its own layout.
		if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			this.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
			setContentView(this.getLayoutInflater().inflate(Util.getResourceId("jzyx_start_land", "layout"), null));
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			this.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);
			setContentView(this.getLayoutInflater().inflate(Util.getResourceId("jzyx_start", "layout"), null));
		}
		// An earlier chooser that is still running is finished, so only one is live at a time.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
		instance = this;
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("backFlag")) {
				backFlag = bundle.getString("backFlag");
			}
		}
		
		//region 返回上级按钮
		ImageButton backBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_start_window_back", "id"));
		AccountStorage asdb = new AccountStorage(instance);
		Map<String, Map<String, String>> accInfo = asdb.getAccounts();
		
		// The back button is shown and wired only when the screen was opened from
		// RememberLoginActivity and the account store returned a non-null map.
		if(backFlag.equals("RememberLoginActivity") && accInfo != null) {
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new StartRememberLoginListener(this));
		}
		//endregion 返回上级按钮
		
		//region 关闭按钮
		ImageButton closeBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_start_window_close", "id"));
		if(closeBtn != null){
			closeBtn.setOnClickListener(new StartCancelListener(this));
		}
		//endregion 关闭按钮
		
		//region 游客登录按钮
		ImageButton guestLogin = (ImageButton) this.findViewById(Util.getResourceId("jzyx_start_btn_guest", "id"));
		guestLogin.setOnClickListener(new StartGuestListener(this));
		//endregion 游客登录按钮
		
		//region 手机登录按钮
		ImageButton phoneLogin = (ImageButton) this.findViewById(Util.getResourceId("jzyx_start_btn_phone", "id"));
		phoneLogin.setOnClickListener(new StartPhoneListener(this));
		//endregion 手机登录按钮
		
		//region 普通登录按钮
		ImageButton commonLogin = (ImageButton) this.findViewById(Util.getResourceId("jzyx_start_btn_common", "id"));
		commonLogin.setOnClickListener(new StartLoginListener(this));
		//endregion 普通登录按钮			
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancel is reported only while no user is logged in, so backing out after a login does
		// not signal a cancel.
		if (!UserSession.isLoggedIn()) {
			JZYXSDK.getInstance().getLoginResultListener().onResult(Constants.JZYX_ACTION_RET_LOGIN_CANCEL, Util.getText("jzyx_login_cancel"));
		}
		instance.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
