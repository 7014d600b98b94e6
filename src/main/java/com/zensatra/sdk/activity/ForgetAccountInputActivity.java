/*
 * Asks for a login name as the first step of password recovery. The field is prefilled from the
 * "loginCode" extra when present, has an empty-text watcher, and is passed to the submit listener
 * on the next button. Back and close buttons lead to their own listeners. The back key calls
 * returnToLogin, which opens LoginActivity and finishes this screen. Unlike its siblings, onCreate
 * sets no title or fullscreen flags and does not finish an earlier instance before replacing the
 * static reference.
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
 * 找回密码界面
 */
public class ForgetAccountInputActivity extends BaseActivity {
	/**
	 * Set only when the intent carries a "loginCode" extra. Otherwise it stays null and the field
	 * starts empty.
	 */
	private String loginCode;//登陆 名字
	AccountService sdkService;
	static ForgetAccountInputActivity instance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The orientation lock and the initWindow fractions depend on the SDK orientation string,
		// with portrait using a 0.6f height.
		if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);//传具体来确定 绘制位置
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			super.initWindow(savedInstanceState, 0.9f, 0.6f, Gravity.CENTER);//传具体来确定 绘制位置
		}
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_forget_account_input", "layout"), null);
		setContentView(layout);
		
		sdkService = new AccountService();
		// Overwritten here without finishing any earlier screen it referenced.
		instance=this;
		Bundle extras = getIntent().getExtras();
		// containsKey guards against intents that carry other extras but no login code.
		if (extras != null && extras.containsKey("loginCode")) {
			loginCode = extras.getString("loginCode");
		}
		
		// Unlike the sibling screens, neither button is null-checked, so both ids must exist in
		// the layout.
		ImageButton btnBack = (ImageButton) findViewById(Util.getResourceId("jzyx_forget_account_input_back", "id"));
		btnBack.setOnClickListener(new ForgetAccountToLoginListener(this));
		
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_forget_account_input_close", "id"));
		btnClose.setOnClickListener(new ForgetAccountCloseListener(this));
		
		final EditText loginCodeText = (EditText) findViewById(Util.getResourceId("jzyx_forget_account_input_text", "id"));
		// The layout must give this field a hint. It is redrawn with a 14dip span covering all of
		// it.
		String hintText = loginCodeText.getHint().toString();
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginCodeText.setHint(new SpannableString(ss));
		
		if(loginCode!=null)
		{
			loginCodeText.setText(loginCode);
		}
		// The watcher is added after the prefill, so it does not see that initial text.
		loginCodeText.addTextChangedListener(new ForgetAccountEmptyTextWatcher(this));
		Button btnNext = (Button) findViewById(Util.getResourceId("jzyx_forget_account_btn_next", "id"));
		btnNext.setOnClickListener(new ForgetAccountSubmitListener(this, loginCodeText));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToLogin();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Opens LoginActivity without extras and finishes this screen.
	 */
	final void returnToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
