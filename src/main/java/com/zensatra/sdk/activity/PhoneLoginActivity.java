/*
 * Logs in a phone number already entered on PhoneActivity, using a ViewPager with a captcha page
 * and a password page. onCreate reads phoneNumber and flag from the required extras, then builds
 * both pages and shows the number on each. It also attaches the tab, send-captcha, captcha-login
 * and password-login listeners. startCountdown disables the send button and runs a
 * CallbackCountDownTimer whose CountdownResultListener leads back to onCountdownFinished, which
 * restores the button. onDestroy cancels the timer, and back actions return to PhoneActivity
 * through returnToPhone.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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

import java.util.ArrayList;

public class PhoneLoginActivity extends BaseActivity {
	/**
	 * The newest screen of this type. onCreate finishes an earlier one that is still running.
	 */
	static PhoneLoginActivity instance;
	/**
	 * Shared by startCountdown and onCountdownFinished. It is assigned from the captcha page in
	 * onCreate, so both methods require onCreate to have run first.
	 */
	Button sendCaptchaButton;
	View captchaTabLine;
	View passwordTabLine;
	int pageIndex;
	TextView captchaTab;
	TextView passwordTab;
	/**
	 * The number from extras. It is appended to both page labels and sent back by returnToPhone.
	 */
	String phoneNumber;
	private String flag;
	AccountService accountService;
	/**
	 * null until the first startCountdown call. Each call replaces it with a new timer.
	 */
	private CallbackCountDownTimer countDownTimer;
	ViewPager viewPager;

	/**
	 * 主要是实现页面跳转，保存数据
	 */
	final void returnToPhone() {
		// Sends flag and phoneNumber back, so PhoneActivity can prefill the number unless an 11-
		// or 14-character device number overrides it, and can still choose its own back target. No
		// isGuest is sent, so PhoneActivity's isGuest becomes null.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(this, PhoneActivity.class);

		bundle.putString("flag", this.flag);
		bundle.putString("phoneNumber", this.phoneNumber);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Results are ignored, and super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public final void onCountdownFinished() {
		// The null check covers the case where the countdown was never started.
		if (countDownTimer != null)
			countDownTimer.cancel();
		// Re-enables the button, colours it green and restores the send-captcha label, which
		// undoes what startCountdown set.
		sendCaptchaButton.setEnabled(true);
		int greenId = Util.getResourceId("jzyx_green", "color");
		ColorStateList green = getResources().getColorStateList(greenId);
		sendCaptchaButton.setTextColor(green);
		sendCaptchaButton.setText(Util.getText("jzyx_register_btn_captcha"));
	}

	@Override
	public final void startCountdown(long millisInFuture) {
		// The button stays disabled and black until onCountdownFinished runs.
		sendCaptchaButton.setEnabled(false);
		int blackId = Util.getResourceId("jzyx_black", "color");
		ColorStateList black = getResources().getColorStateList(blackId);
		sendCaptchaButton.setTextColor(black);
		// Ticks come every Util.countDownInterval milliseconds until millisInFuture has passed.
		// Events go to CountdownResultListener, which receives this activity.
		countDownTimer = new CallbackCountDownTimer(
				millisInFuture, Util.countDownInterval,
				new CountdownResultListener(this));
		countDownTimer.start();
	}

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
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
		} else {
			super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			// The portrait height factor here is 0.4, compared with 0.6 on the other login
			// screens.
			super.initWindow(savedInstanceState, 0.9f, 0.4f, Gravity.CENTER);
		}
		int layoutPhoneLoginId = Util.getResourceId("jzyx_phone_login",
				"layout");
		LayoutInflater layoutInflater = getLayoutInflater();
		View inflatedView = layoutInflater.inflate(layoutPhoneLoginId,
				null);
		super.setContentView(inflatedView);
		boolean isAlive = ((instance != null) && (!instance.isFinishing()));
		if (isAlive) {
			instance.finish();
		}
		// Set only after the earlier screen has been finished, so the check above never finishes
		// this one.
		instance = this;
		this.accountService = new AccountService();
		Bundle bundle = getIntent().getExtras();
		// No null check is made on the bundle, so this screen must be started with extras. A
		// missing key gives null, which the labels below show as "null".
		String phoneNumber = bundle.getString("phoneNumber");
		this.phoneNumber = phoneNumber;
		this.flag = bundle.getString("flag");
		int leftButtonId = Util.getResourceId("jzyx_phone_login_window_back",
				"id");
		ImageButton leftButton = (ImageButton) findViewById(leftButtonId);
		if (leftButton != null) {
			PhoneLoginBackClickListener backClickListener = new PhoneLoginBackClickListener(
					this);
			leftButton.setOnClickListener(backClickListener);
		}
		int rightButtonId = Util.getResourceId("jzyx_phone_login_window_close",
				"id");
		ImageButton rightButton = (ImageButton) findViewById(rightButtonId);
		if (rightButton != null) {
			PhoneLoginCancelClickListener cancelClickListener = new PhoneLoginCancelClickListener(
					this);
			rightButton.setOnClickListener(cancelClickListener);
		}
		int viewPagerId = Util.getResourceId(
				"jzyx_phone_login_viewflipper", "id");
		ViewPager viewPager = (ViewPager) findViewById(viewPagerId);
		// The local variable shadows the field, so it is also stored on the activity for later
		// use.
		this.viewPager = viewPager;
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		int captchaLoginViewId = Util.getResourceId(
				"jzyx_phone_login_captcha", "layout");
		View captchaLoginView = inflater.inflate(captchaLoginViewId, null);
		int passwordLoginViewId = Util.getResourceId(
				"jzyx_phone_login_password", "layout");
		View passwordLoginView = inflater.inflate(passwordLoginViewId, null);
		// The captcha view goes in first and the password view second, which fixes the captcha
		// page at index 0 and the password page at index 1.
		views.add(captchaLoginView);
		views.add(passwordLoginView);
		PhoneLoginPagerAdapter pagerAdapter = new PhoneLoginPagerAdapter(
				this, views);
		viewPager.setAdapter(pagerAdapter);
		// The same adapter object serves as both the page source and the page-change listener.
		viewPager.setOnPageChangeListener(pagerAdapter);
		int captchaTabId = Util.getResourceId("jzyx_phone_login_captcha", "id");
		TextView captchaTab = (TextView) findViewById(captchaTabId);
		this.captchaTab = captchaTab;
		PhoneLoginFirstTabClickListener firstTabClickListener = new PhoneLoginFirstTabClickListener(
				this);
		captchaTab.setOnClickListener(firstTabClickListener);

		int passwordTabId = Util.getResourceId("jzyx_phone_login_pwd", "id");
		TextView passwordTab = (TextView) findViewById(passwordTabId);
		this.passwordTab = passwordTab;
		PhoneLoginSecondTabClickListener secondTabClickListener = new PhoneLoginSecondTabClickListener(
				this);
		passwordTab.setOnClickListener(secondTabClickListener);
		int captchaTabLineId = Util.getResourceId("jzyx_phone_login_tab_pager_green",
				"id");
		View captchaTabLine = findViewById(captchaTabLineId);
		this.captchaTabLine = captchaTabLine;
		int passwordTabLineId = Util.getResourceId("jzyx_phone_login_tab_pager_gray",
				"id");
		View passwordTabLine = findViewById(passwordTabLineId);
		this.passwordTabLine = passwordTabLine;
		int captchaPhoneTextViewId = Util.getResourceId(
				"jzyx_phone_login_captcha_tw_phone", "id");
		// The page views are searched directly because the pager has not attached them to the
		// activity yet, so the activity's findViewById would not find these ids.
		TextView captchaPhoneTextView = (TextView) captchaLoginView
				.findViewById(captchaPhoneTextViewId);
		int passwordPhoneTextViewId = Util.getResourceId(
				"jzyx_phone_login_pwd_tw_phone", "id");
		TextView passwordPhoneTextView = (TextView) passwordLoginView
				.findViewById(passwordPhoneTextViewId);
		String captchaPhoneText = Util
				.getText("jzyx_phone_login_captcha_tw_phone");
		// The localized label text is followed directly by the raw number, with no separator added
		// here.
		StringBuilder captchaPhone = new StringBuilder(captchaPhoneText)
				.append(phoneNumber);
		captchaPhoneTextView.setText(captchaPhone);

		String passwordPhoneText = Util.getText("jzyx_phone_login_pwd_tw_phone");
		StringBuilder passwordPhone = new StringBuilder(passwordPhoneText)
				.append(phoneNumber);
		passwordPhoneTextView.setText(passwordPhone);
		int captchaEditTextId = Util.getResourceId(
				"jzyx_phone_login_captcha_et_captcha", "id");
		EditText captchaEditText = (EditText) captchaLoginView
				.findViewById(captchaEditTextId);
		int passwordEditTextId = Util.getResourceId(
				"jzyx_phone_login_pwd_et_pwd", "id");
		EditText passwordEditText = (EditText) passwordLoginView
				.findViewById(passwordEditTextId);
		String captchaHint = captchaEditText.getHint().toString();
		SpannableString captchaHintSpannableString = new SpannableString(
				captchaHint);
		// 14dp hint size, spanning the whole hint.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
		int captchaHintSpannableStringLength = captchaHintSpannableString
				.length();
		// The size span is applied to the whole captcha hint, the same 14dp as the password hint
		// below.
		captchaHintSpannableString.setSpan(absoluteSizeSpan, 0,
				captchaHintSpannableStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString captchaHintSpannableString2 = new SpannableString(
				captchaHintSpannableString);
		captchaEditText.setHint(captchaHintSpannableString2);

		String passwordHint = passwordEditText.getHint().toString();
		SpannableString passwordHintSpannableString = new SpannableString(
				passwordHint);
		AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
		int passwordHintSpannableStringLength = passwordHintSpannableString
				.length();
		passwordHintSpannableString.setSpan(absoluteSizeSpan2, 0,
				passwordHintSpannableStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString passwordHintSpannableString2 = new SpannableString(
				passwordHintSpannableString);
		passwordEditText.setHint(passwordHintSpannableString2);
		int sendCaptchaButtonId = Util.getResourceId(
				"jzyx_phone_login_captcha_btn_captcha", "id");
		// The send button lives on the captcha page and is kept in a field for the countdown
		// methods.
		Button sendCaptchaButton = (Button) captchaLoginView
				.findViewById(sendCaptchaButtonId);
		this.sendCaptchaButton = sendCaptchaButton;
		SendCaptchaClickListener sendCaptchaClickListener = new SendCaptchaClickListener(
				this);
		sendCaptchaButton.setOnClickListener(sendCaptchaClickListener);

		int captchaLoginButtonId = Util.getResourceId(
				"jzyx_phone_login_captcha_btn_sure", "id");
		Button captchaLoginButton = (Button) captchaLoginView
				.findViewById(captchaLoginButtonId);
		// Each login listener receives this activity and the input field from its own page.
		CaptchaLoginClickListener captchaLoginClickListener = new CaptchaLoginClickListener(
				this, captchaEditText);
		captchaLoginButton.setOnClickListener(captchaLoginClickListener);

		int passwordLoginButtonId = Util.getResourceId(
				"jzyx_phone_login_pwd_btn_sure", "id");
		Button passwordLoginButton = (Button) passwordLoginView
				.findViewById(passwordLoginButtonId);
		PasswordLoginClickListener passwordLoginClickListener = new PasswordLoginClickListener(
				this, passwordEditText);
		passwordLoginButton.setOnClickListener(passwordLoginClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running timer so that no countdown callbacks arrive after destroy.
		if (countDownTimer != null)
			countDownTimer.cancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to PhoneActivity and still passes the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			returnToPhone();
		return super.onKeyDown(keyCode, event);
	}
}
