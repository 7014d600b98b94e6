/*
 * Drives a phone-binding form with a phone field, a captcha button and field, and a submit button.
 * The send-code handler receives the phone field. startCountdown and onCountdownFinished switch
 * the captcha button between a disabled gray state and an enabled blue state. The timer stored in
 * countDownTimer reports back through BindPhoneCountdownListener. onDestroy cancels any running
 * timer. The static instance lets a new screen finish an older unfinished one, and the back key
 * returns to UserCenterActivity.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

/**
 * 绑定手机界面
 *
 */
public class BindPhoneActivity extends BaseActivity {
	AccountService sdkService;
	/**
	 * Assigned in onCreate. startCountdown and onCountdownFinished both use it, so they depend on
	 * onCreate having run.
	 */
	Button captchaButton;//验证码按钮
	/**
	 * Replaced on each startCountdown call. Cancelled when the countdown finishes and in
	 * onDestroy.
	 */
	private CallbackCountDownTimer countDownTimer;//验证码倒计时
	static BindPhoneActivity instance;
	
	@Override
	public final void startCountdown(long millisInFuture) {
		captchaButton.setEnabled(false);
		captchaButton.setBackgroundResource(Util.getResourceId("jzyx_btn_cap_lit_gray", "drawable"));
		// The listener is given this activity so the timer can call back into it.
		countDownTimer = new CallbackCountDownTimer(millisInFuture, Util.countDownInterval, new BindPhoneCountdownListener(this));
		countDownTimer.start();
	}
	
	@Override
	public final void onCountdownFinished() {// 验证码按钮倒计时状态 改变后
		// Cancelling first also stops the timer when this is called before it has run out.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Restores the blue background, enabled state and original label that startCountdown
		// changed.
		captchaButton.setBackgroundResource(Util.getResourceId("jzyx_btn_bg_blue_normal", "drawable"));
		captchaButton.setEnabled(true);
		captchaButton.setText(Util.getText("jzyx_bind_phone_btn_captcha"));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);//传具体来确定 绘制位置
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);//传具体来确定 绘制位置
		}
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_bind_phone", "layout"), null);
		setContentView(layout);
		if (instance!=null && !instance.isFinishing())
			instance.finish();
		instance=this;
		sdkService = new AccountService();
		ImageButton btnBack = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_phone_window_back", "id"));
		if(btnBack != null)
		{
			btnBack.setOnClickListener(new BindPhoneBackClick(this));
		}
		
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_phone_window_close", "id"));
		if(btnClose != null)
		{
			btnClose.setOnClickListener(new BindPhoneCloseClick(this));
		}
		//手机号码输入
		final EditText phoneText = (EditText) findViewById(Util.getResourceId("jzyx_bind_phone_et_phone", "id"));
		// getHint() must be non-null. The hint is re-set with a 14dip span over its whole length.
		String hintText = phoneText.getHint().toString();
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneText.setHint(new SpannableString(ss));
        // In landscape only, the keyboard action key on the phone field becomes Done.
        if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
        {
        	phoneText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        // The watcher receives both the activity and the phone field.
        phoneText.addTextChangedListener(new BindPhoneTextWatcher(this, phoneText));
       //获取验证码操作 
		captchaButton = (Button) findViewById(Util.getResourceId("jzyx_bind_phone_btn_captcha", "id"));
		// The send-code handler reads the phone field.
		captchaButton.setOnClickListener(new BindPhoneSendCodeClick(this, phoneText));
		 //验证码输入
		final EditText captchaText = (EditText) findViewById(Util.getResourceId("jzyx_bind_phone_et_captcha", "id"));
		String captchaHintText = captchaText.getHint().toString();
        SpannableString captchaSS = new SpannableString(captchaHintText);
        AbsoluteSizeSpan captchaAss = new AbsoluteSizeSpan(14, true);
        captchaSS.setSpan(captchaAss, 0, captchaSS.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        captchaText.setHint(new SpannableString(captchaSS));
		// Submit receives the phone field first and the captcha field second.
		Button btnSubmit = (Button) findViewById(Util.getResourceId("jzyx_bind_phone_btn_sure", "id"));
		btnSubmit.setOnClickListener(new BindPhoneSubmitClick(this, phoneText, captchaText));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a pending timer from calling back after the screen is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens UserCenterActivity and finishes, then continues to the default
			// handler.
			startActivityAndFinish(UserCenterActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts cls with an intent carrying no extras, then finishes this screen.
	 */
	void startActivityAndFinish(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}

}
