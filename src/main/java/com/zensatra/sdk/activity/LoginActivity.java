/*
 * Provides the account and password login screen, which also serves as a bind screen when flag is
 * "GuestUserCenterActivity". It sizes its window from the SDK orientation, keeps a single live
 * screen through the static instance, and merges launch extras into static fields that outlive any
 * one instance. The submit, register, forgot-password, back and close listeners receive this
 * activity, and the submit listener also receives both input fields. The back key returns to
 * GuestUserCenterActivity or StartActivity, depending on flag.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

public class LoginActivity extends BaseActivity {
	static LoginActivity instance;
	/**
	 * Because this is static, a launch without a "flag" extra keeps the value from the previous
	 * launch instead of resetting to "".
	 */
	static String flag = "";
	/**
	 * Holds an account name that prefills the account field. It is replaced on every launch that
	 * has extras, including with null.
	 */
	private static String guestBindLogin = "";

	/**
	 * Static, and overwritten only when the "fromAction" key is present, the same way as flag.
	 */
	static String fromAction = "";
	AccountService accountService;

	/**
	 * 页面跳转
	 * @param cls
	 */
	void openActivity(Class<?> cls) {
		// The new intent has no extras, so the target screen sees only what its own defaults or
		// static fields hold. This activity then finishes.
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
		// Clears the password first, then the account, and marks the account field as focusable.
		pwdTextView.setText("");
		accountTextView.setText("");
		accountTextView.setFocusable(true);
	}

	/**
	 * Results from started activities are ignored, and super is not called.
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
		String orientation = JZYXSDK.getInstance().getOrientation();
		if ("landscape".equals(orientation)) {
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

		if ((instance != null) && (!instance.isFinishing()))
		{
			//关闭之前打开的实例
			instance.finish();
		}
		this.accountService = new AccountService();
		// This assigns the static field through the instance reference. It happens after the
		// earlier screen has been finished.
		this.instance = this;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getString returns null for a missing key, so guestBindLogin may become null. flag
			// and fromAction change only when their key is present.
			if (bundle.containsKey("flag"))
				flag = bundle.getString("flag");
			guestBindLogin = bundle.getString("guestBindLogin");
			if (bundle.containsKey("fromAction"))
				fromAction = bundle.getString("fromAction");
		}

		int leftButtonId = Util.getResourceId("jzyx_login_window_back", "id");
		//用户登录界面上的后退按钮
		ImageButton leftButton = (ImageButton) findViewById(leftButtonId);
		if (leftButton != null) {
			LoginBackClickListener backClickListener = new LoginBackClickListener(
					this);
			leftButton.setOnClickListener(backClickListener);
		}

		int rightButtonId = Util.getResourceId("jzyx_login_window_close", "id");
		//用户登录界面上的关闭按钮
		ImageButton rightButton = (ImageButton) findViewById(rightButtonId);
		if (rightButton != null) {
			LoginCancelClickListener cancelClickListener = new LoginCancelClickListener(
					this);
			rightButton.setOnClickListener(cancelClickListener);
		}

		int accountId = Util.getResourceId("jzyx_login_et_account", "id");
		//用户输入的账户名
		EditText accountEditText = (EditText) findViewById(accountId);
		String accountHint = accountEditText.getHint().toString();
		SpannableString accountHintSpannable = new SpannableString(accountHint);
		// 14dp hint size, spanning the whole hint.
		AbsoluteSizeSpan accountHintSize = new AbsoluteSizeSpan(14, true);
		int accountHintLength = accountHintSpannable.length();
		accountHintSpannable.setSpan(accountHintSize, 0, accountHintLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountEditText.setHint(new SpannableString(accountHintSpannable));
		int passwordId = Util.getResourceId("jzyx_login_et_pwd", "id");
		EditText passwordEditText = (EditText) findViewById(passwordId);
		String passwordHint = passwordEditText.getHint().toString();
		SpannableString passwordHintSpannable = new SpannableString(passwordHint);
		AbsoluteSizeSpan passwordHintSize = new AbsoluteSizeSpan(14, true);
		int passwordHintLength = passwordHintSpannable.length();
		passwordHintSpannable.setSpan(passwordHintSize, 0, passwordHintLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		passwordEditText.setHint(new SpannableString(passwordHintSpannable));
		// This compares references, not contents. A value taken from extras is normally a
		// different object from the literal "", so it passes, and a null value also passes, which
		// TextView shows as empty text.
		if (guestBindLogin != "")
			accountEditText.setText(guestBindLogin);
		int loginButtonId = Util.getResourceId("jzyx_login_btn_login", "id");
		Button btn_login = (Button) findViewById(loginButtonId);
		// Bind mode only relabels this button. The same submit listener is attached in both modes.
		if ("GuestUserCenterActivity".equals(flag)) {
			btn_login.setText(Util.getText("jzyx_login_btn_bind"));
		}
		LoginSubmitClickListener submitClickListener = new LoginSubmitClickListener(
				this, accountEditText, passwordEditText);
		btn_login.setOnClickListener(submitClickListener);
		int registeredId = Util.getResourceId("jzyx_login_tw_register", "id");
		TextView registeredView = (TextView) findViewById(registeredId);
		// The "register" link leads to the phone-number registration flow.
		LoginPhoneClickListener phoneClickListener = new LoginPhoneClickListener(
				this);
		registeredView.setOnClickListener(phoneClickListener);
		int forgetPasswordId = Util.getResourceId("jzyx_login_tw_forget_pwd", "id");
		TextView forgetPasswordView = (TextView) findViewById(forgetPasswordId);
		ForgetAccountClickListener forgetAccountClickListener = new ForgetAccountClickListener(
				this);
		forgetPasswordView.setOnClickListener(forgetAccountClickListener);
	}

	@Override
	protected void onDestroy() {
		// This only delegates. The static fields, including instance, keep their values after
		// destroy.
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In bind mode the back key returns to GuestUserCenterActivity, otherwise to
		// StartActivity, and the event still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("GuestUserCenterActivity".equals(flag)) {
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
