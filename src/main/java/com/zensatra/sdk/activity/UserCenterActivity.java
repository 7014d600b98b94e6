/*
 * Builds the user-center screen from the values cached in UserSession. Each field that has a value
 * is shown as plain text, and each empty field becomes a touch target leading to the screen that
 * binds it. Navigation goes through UserCenterItemTouchListener, which receives the view, a type
 * code and the target activity. Each time the screen becomes visible, onStart requests fresh
 * player info for the session's user, with a PlayerInfoCallback bound to this activity.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.ServiceRequests;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

public class UserCenterActivity extends BaseActivity {
	
	private String account;
    private TextView emailView;
    TextView identityView;
    private TextView phoneView;
    String phone;
    String email;
    private String identity;
	static UserCenterActivity instance;
	
	/**
	 * Type codes used here: 0 for account (no target), 1 for email, 2 for phone, 3 for change
	 * password and 4 for identity.
	 */
	private void setTouchNavigation(View textView, Class<?> targetActivity, int type) {
		textView.setOnTouchListener(new UserCenterItemTouchListener(this, textView, type, targetActivity));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			this.initWindow(savedInstanceState, 1f, 1f, Gravity.CENTER);
			this.setContentView(this.getLayoutInflater().inflate(Util.getResourceId("jzyx_user_center_land", "layout"), null));
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			this.initWindow(savedInstanceState, 1f, 1f, Gravity.CENTER);
			this.setContentView(this.getLayoutInflater().inflate(Util.getResourceId("jzyx_user_center", "layout"), null));
		}
		// An earlier user center that is still running is finished, so only one stays open.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
		}
		instance = this;
 		
		// region 获取用户信息
		account = UserSession.getLoginCode();
		email = UserSession.getMail();
		phone = UserSession.getPhone();
		identity = UserSession.getIdCode();
		// endregion 获取用户信息
		
		//region 关闭按钮
		ImageButton closeBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_user_center_window_close", "id"));
		if (closeBtn != null) {
			closeBtn.setOnClickListener(new UserCenterCloseListener(this));
		}
		//endregion 关闭按钮
		
		//region 用户中心导航

		//region 账号
		TextView accountText = (TextView) this.findViewById(Util.getResourceId("jzyx_user_center_account", "id"));
		emailView = (TextView) this.findViewById(Util.getResourceId("jzyx_user_center_email", "id"));
		phoneView = (TextView) this.findViewById(Util.getResourceId("jzyx_user_center_phone", "id"));
		identityView = (TextView) this.findViewById(Util.getResourceId("jzyx_user_center_identity", "id"));
		TextView changePwdText = (TextView) this.findViewById(Util.getResourceId("jzyx_user_center_change_pwd", "id"));

		if (Util.isNotBlank(account)) {
			accountText.setText(account);
		}else{
			this.setTouchNavigation(accountText, null, 0);
		}
		
		if (Util.isNotBlank(email)) {
			emailView.setText(email);
			// A filled field loses its compound drawables, gets 10 px of right padding, and has no
			// touch handler attached.
			emailView.setCompoundDrawables(null, null, null, null);
			emailView.setPadding(0, 0, 10, 0);
		}else{
			this.setTouchNavigation(emailView, BindEmailActivity.class, 1);
		}
		
		if (Util.isNotBlank(phone)) {
			phoneView.setText(phone);
			phoneView.setCompoundDrawables(null, null, null, null);
			phoneView.setPadding(0, 0, 10, 0);
		}else{
			this.setTouchNavigation(phoneView, BindPhoneActivity.class, 2);
		}
		
		if (Util.isNotBlank(identity)) {
			//身份证号中间部分打码显示
			identityView.setText(identity.replaceAll("(\\d{4})\\d{10}(\\w{4})", "$1*****$2"));
			identityView.setCompoundDrawables(null, null, null, null);
			identityView.setPadding(0, 0, 10, 0);
		}else{
			this.setTouchNavigation(identityView, BindIdentityActivity.class, 4);
		}
		
		// The change-password entry is always attached, whatever the other fields hold.
		this.setTouchNavigation(changePwdText, ChangePwdActivity.class, 3);
		//endregion 账号
		
		//注销按钮
		Button logoutButton = (Button) this.findViewById(Util.getResourceId("jzyx_user_center_btn_logout", "id"));
		logoutButton.setOnClickListener(new UserCenterRememberLoginListener(this));
		//endregion 用户中心导航
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		instance.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so returning from a binding screen triggers another fetch.
		String userId = UserSession.getUserId();
		ServiceRequests sr = new ServiceRequests();
		sr.getPlayerInfo(new PlayerInfoCallback(this), userId);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
