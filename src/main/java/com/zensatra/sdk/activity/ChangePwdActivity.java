/*
 * Lays out a change-password dialog with fields for the old password, the new password and a
 * repeat of the new one. All three hints are resized to 14dp, and the three fields go to the
 * submit listener. The back button leads to the user-center listener and the close button to its
 * own listener, each only when present. The static instance closes any older unfinished copy when
 * a new one is created. The back key opens UserCenterActivity through startActivityAndFinish.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

public class ChangePwdActivity extends BaseActivity {
	AccountService sdkService;
	/**
	 * Newest screen. onCreate finishes an earlier live copy through it, and onBackPressed finishes
	 * through it.
	 */
	static ChangePwdActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features are requested before the content view is set, as requestWindowFeature
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The SDK orientation picks the sensor lock and the fractions handed to initWindow, 0.5f
		// by 0.9f in landscape and 0.9f by 0.5f in portrait.
		if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);//传具体来确定 绘制位置
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);//传具体来确定 绘制位置
		}
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_change_pwd", "layout"), null);
		setContentView(layout);
		if (instance!=null && !instance.isFinishing())
			instance.finish();
		instance=this;
		sdkService = new AccountService();
		
		// The back and close buttons are optional in the layout.
		ImageButton btnBack = (ImageButton) findViewById(Util.getResourceId("jzyx_change_pwd_window_back", "id"));
		if(btnBack != null)
		{
			btnBack.setOnClickListener(new ChangePwdToUserCenterListener(this));
		}
		
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_change_pwd_window_close", "id"));
		if(btnClose != null)
		{
			btnClose.setOnClickListener(new ChangePwdCloseListener(this));
		}
		
		final EditText pwdOldText = (EditText) findViewById(Util.getResourceId("jzyx_change_pwd_et_pwd_old", "id"));
		// Every hint must be defined in the layout, or getHint().toString() throws. Each one is
		// rebuilt with a 14dip span across its full length.
		String hintText = pwdOldText.getHint().toString();
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdOldText.setHint(new SpannableString(ss));
		
		final EditText pwdText = (EditText) findViewById(Util.getResourceId("jzyx_change_pwd_et_pwd", "id"));
		String pwdHintText = pwdText.getHint().toString();
        SpannableString pwdString = new SpannableString(pwdHintText);
        AbsoluteSizeSpan pwdAss = new AbsoluteSizeSpan(14, true);
        pwdString.setSpan(pwdAss, 0, pwdString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdText.setHint(new SpannableString(pwdString));
		
		final EditText repeatPwdText = (EditText) findViewById(Util.getResourceId("jzyx_change_pwd_et_pwd_repeat", "id"));
		String repeatPwdHintText = repeatPwdText.getHint().toString();
        SpannableString repeatPwdString = new SpannableString(repeatPwdHintText);
        AbsoluteSizeSpan repeatPwdAss = new AbsoluteSizeSpan(14, true);
        repeatPwdString.setSpan(repeatPwdAss, 0, repeatPwdString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        repeatPwdText.setHint(new SpannableString(repeatPwdString));
		
		Button btnSubmit = (Button) findViewById(Util.getResourceId("jzyx_change_pwd_btn_sure", "id"));
		// The listener takes old password, new password and repeat, in that order.
		btnSubmit.setOnClickListener(new ChangePwdSubmitListener(this, pwdOldText, pwdText, repeatPwdText));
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
			// The back key replaces this screen with UserCenterActivity, then the event still
			// reaches the default handler.
			startActivityAndFinish(UserCenterActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Uses a bare intent with no extras, then finishes.
	 */
	void startActivityAndFinish(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}

}
