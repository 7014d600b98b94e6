package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

/**
 * Account/password login screen. It also serves guest binding when flag is
 * "GuestUserCenterActivity".
 */
public class LoginActivity extends BaseActivity {
	static LoginActivity instance;
	/**
	 * These fields are static, so their values outlive an instance. An intent with no extras
	 * reuses the previous flag, guestBindLogin and fromAction.
	 */
	static String flag = "";
	private static String guestBindLogin = "";

	static String fromAction = "";
	AccountService accountService;

	/**
	 * 页面跳转
	 * @param cls
	 */
	void openActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}

	/**
	 * 清屏
	 */
	public final void clearAccountFields() {
		EditText accountTextView = (EditText) findViewById(Util.getResourceId("jzyx_login_et_account", "id"));
		EditText pwdTextView = (EditText) findViewById(Util.getResourceId("jzyx_login_et_pwd", "id"));
		pwdTextView.setText("");
		accountTextView.setText("");
		accountTextView.setFocusable(true);
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 系统的返回按钮点击事件
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		instance.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String orention = JZYXSDK.getInstance().getOrientation();
		String landscape = "landscape";
		if (landscape.equals(orention)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			//初始化横屏
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

			//初始化竖屏
			super.initWindow(savedInstanceState, 0.9f, 0.6f, Gravity.CENTER);

		}

		LayoutInflater inflater = getLayoutInflater();
		int loginId = Util.getResourceId("jzyx_login", "layout");
		//加载布局
		View view = inflater.inflate(loginId, null);
		setContentView(view);

		// Finishes an earlier live copy before instance is pointed at this one.
		if ((instance != null) && (!instance.isFinishing()))
		{
			//关闭之前打开的实例
			instance.finish();
		}
		AccountService AccountService = new AccountService();
		this.accountService = AccountService;
		this.instance = this;

		Intent localIntent = getIntent();
		Bundle localBundle = localIntent.getExtras();
		if (localBundle != null) {
			// getString returns null for a missing key, so guestBindLogin may become null. flag
			// and fromAction change only when their key is present.
			if (localBundle.containsKey("flag"))
				flag = localBundle.getString("flag");
			guestBindLogin = localBundle.getString("guestBindLogin");
			if (localBundle.containsKey("fromAction"))
				fromAction = localBundle.getString("fromAction");
		}

		int leftButtonId = Util.getResourceId("jzyx_login_window_back", "id");
		//用户登录界面上的后退按钮
		ImageButton localObject1 = (ImageButton) findViewById(leftButtonId);
		if (localObject1 != null) {
			LoginBackClickListener leftButtonName = new LoginBackClickListener(
					this);
			localObject1.setOnClickListener(leftButtonName);
		}

		int rightButtonId = Util.getResourceId("jzyx_login_window_close", "id");
		//用户登录界面上的关闭按钮
		ImageButton localObject2 = (ImageButton) findViewById(rightButtonId);
		if (localObject2 != null) {
			LoginCancelClickListener rightButtonName = new LoginCancelClickListener(
					this);
			localObject2.setOnClickListener(rightButtonName);
		}

		int passwordId = Util.getResourceId("jzyx_login_et_account", "id");
		//用户输入的账户名
		EditText localEditText1 = (EditText) findViewById(passwordId);
		String localObject3 = localEditText1.getHint().toString();
		SpannableString localSpannableString1 = new SpannableString(localObject3);
		// 14dp hint size. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, spanning the whole hint.
		AbsoluteSizeSpan localAbsoluteSizeSpan1 = new AbsoluteSizeSpan(14, true);
		int i = localSpannableString1.length();
		localSpannableString1.setSpan(localAbsoluteSizeSpan1, 0, i, 33);
		SpannableString localSpannableString2 = new SpannableString(localSpannableString1);
		localEditText1.setHint(localSpannableString2);
		int usernameId1 = Util.getResourceId("jzyx_login_et_pwd", "id");
		EditText localEditText2 = (EditText) findViewById(usernameId1);
		String localObject4 = localEditText2.getHint().toString();
		SpannableString localSpannableString3 = new SpannableString(localObject4);
		AbsoluteSizeSpan localAbsoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
		int j = localSpannableString3.length();
		localSpannableString3.setSpan(localAbsoluteSizeSpan2, 0, j, 33);
		SpannableString localSpannableString4 = new SpannableString(localSpannableString3);
		localEditText2.setHint(localSpannableString4);
		// A value passed as guestBindLogin pre-fills the account field.
		if (guestBindLogin != "")
			localEditText1.setText(guestBindLogin);
		int usernameId2 = Util.getResourceId("jzyx_login_btn_login", "id");
		Button btn_login = (Button) findViewById(usernameId2);
		String loginStr = "GuestUserCenterActivity";
		// In guest-bind mode the login button shows the bind label instead.
		if (loginStr.equals(flag)) {
			String loginString = Util.getText("jzyx_login_btn_bind");
			btn_login.setText(loginString);
		}
		// The argument order is this, then the account field, then the password field.
		LoginSubmitClickListener localLoginSubmitClickListener = new LoginSubmitClickListener(
				this, localEditText1, localEditText2);
		btn_login.setOnClickListener(localLoginSubmitClickListener);
		int registeredId = Util.getResourceId("jzyx_login_tw_register", "id");
		TextView registeredView = (TextView) findViewById(registeredId);
		LoginPhoneClickListener localLoginPhoneClickListener = new LoginPhoneClickListener(
				this);
		registeredView.setOnClickListener(localLoginPhoneClickListener);
		int forgetPasswordId = Util.getResourceId("jzyx_login_tw_forget_pwd", "id");
		TextView forgetPasswordView = (TextView) findViewById(forgetPasswordId);
		ForgetAccountClickListener localForgetAccountClickListener = new ForgetAccountClickListener(
				this);
		forgetPasswordView.setOnClickListener(localForgetAccountClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK. In bind mode it returns to GuestUserCenterActivity,
		// otherwise to StartActivity, and the event still reaches super.
		if (keyCode == 4) {
			String temp = "GuestUserCenterActivity";
			if (temp.equals(flag)) {
				//转到UserCenter界面
				openActivity(GuestUserCenterActivity.class);
			} else {
				//转到StartActivity界面
				openActivity(StartActivity.class);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
