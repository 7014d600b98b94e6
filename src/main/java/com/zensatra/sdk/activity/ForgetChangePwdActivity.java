/*
 * Collects a new password and its repeat for the forgotten-password flow. It reads account,
 * captcha, type and optional bind extras from the launching intent. Both password fields go to the
 * submit listener, and back and close buttons are wired when present. The back key calls
 * startNextActivity with LoginActivity, which repacks the saved extras under new keys before
 * finishing. A static instance lets each new onCreate finish an older unfinished screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

/**
 * 忘记密码进行密码填写界面
 *
 */
public class ForgetChangePwdActivity extends BaseActivity {
	AccountService sdkService;
	static ForgetChangePwdActivity instance;
	/**
	 * Read from the "type" extra and passed on under the same key by startNextActivity.
	 */
	String type;
	String account;
	String captcha;
	/**
	 * Present only when the intent had "fpemailBind". Otherwise null and left out when navigating
	 * on.
	 */
	private String emailBind;
	/**
	 * Present only when the intent had "fpphoneBind". Otherwise null and not forwarded.
	 */
	private String phoneBind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);//传具体来确定 绘制位置
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);//传具体来确定 绘制位置
		}
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_forget_change_pwd", "layout"), null);
		setContentView(layout);
		if (instance!=null && !instance.isFinishing())
			instance.finish();
		instance=this;
		sdkService = new AccountService();
		
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras, since getExtras() is dereferenced with no null check.
		account = extras.getString("account");
		captcha = extras.getString("captcha");
		// The bind extras are optional and read only when their keys exist.
		if(extras.containsKey("fpemailBind")){
			emailBind = extras.getString("fpemailBind");
		}
		if(extras.containsKey("fpphoneBind")){
			phoneBind = extras.getString("fpphoneBind");
		}
		type = extras.getString("type");
		
		ImageButton btnBack = (ImageButton) findViewById(Util.getResourceId("jzyx_forget_change_pwd_window_back", "id"));
		if(btnBack != null)
		{
			// The back button goes to the forget-password listener and the close button to the
			// cancel listener, each only if the view exists.
			btnBack.setOnClickListener(new ForgetChangePwdToForgetPwdListener(this));
		}
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_forget_change_pwd_window_close", "id"));
		if(btnClose != null)
		{
			btnClose.setOnClickListener(new ForgetChangePwdCancelListener(this));
		}
		
		final EditText pwdText = (EditText) findViewById(Util.getResourceId("jzyx_forget_change_pwd_et_pwd", "id"));
		// Both hints must exist in the layout. Each is rebuilt with a 14dip span over its full
		// length.
		String pwdHintText = pwdText.getHint().toString();
        SpannableString pwdSS = new SpannableString(pwdHintText);
        AbsoluteSizeSpan pwdAss = new AbsoluteSizeSpan(14, true);
        pwdSS.setSpan(pwdAss, 0, pwdSS.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdText.setHint(new SpannableString(pwdSS));
		
		final EditText repeatPwdText = (EditText) findViewById(Util.getResourceId("jzyx_forget_change_pwd_et_pwd_repeat", "id"));
		String repeatPwdhintText = repeatPwdText.getHint().toString();
        SpannableString repeatPwdSS = new SpannableString(repeatPwdhintText);
        AbsoluteSizeSpan repeatPwdAss = new AbsoluteSizeSpan(14, true);
        repeatPwdSS.setSpan(repeatPwdAss, 0, repeatPwdSS.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        repeatPwdText.setHint(new SpannableString(repeatPwdSS));
		
		Button btnNext = (Button) findViewById(Util.getResourceId("jzyx_forget_change_pwd_btn_sure", "id"));
		// The submit listener takes the password field first and the repeat field second.
		btnNext.setOnClickListener(new ForgetChangePwdSubmitListener(this, pwdText, repeatPwdText));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
			// The back key sends the saved state to LoginActivity and finishes, then continues to
			// default handling.
			startNextActivity(LoginActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Renames keys on the way out. "captcha" becomes "captchaString", "account" becomes
	 * "loginCode", "fpemailBind" becomes "emailBind", "fpphoneBind" becomes "phoneBind", and
	 * "type" stays "type".
	 */
	void startNextActivity(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		Bundle mBundle = new Bundle();
		mBundle.putString("captchaString", captcha);
		mBundle.putString("type", type);
		mBundle.putString("loginCode", account);
		// Null bind values are skipped, so the next screen sees these keys only when this screen
		// received them.
		if (emailBind != null) {
			mBundle.putString("emailBind", emailBind);
		}
		if(phoneBind!=null){
			mBundle.putString("phoneBind", phoneBind);
		}
		intent.putExtras(mBundle);
		startActivity(intent);
		// Finishing after startActivity takes this screen out of the back stack.
		finish();
	}

}
