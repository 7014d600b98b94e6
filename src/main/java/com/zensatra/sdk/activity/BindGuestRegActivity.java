/*
 * Shows a dialog-sized registration screen whose phone field is prefilled from the "phoneNumber"
 * extra and grouped 3-4-4 for display. The phone field goes to a format watcher and to the click
 * handler on the next button. The static instance keeps only one live screen, because each
 * onCreate finishes an earlier unfinished one. The "flag" extra decides where going back leads.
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
import android.widget.EditText;
import android.widget.ImageButton;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

//游客派别账号注册
public class BindGuestRegActivity extends BaseActivity {
	/**
	 * Points to the newest screen. onCreate finishes the previous one through it if it is still
	 * running, and onBackPressed finishes through it.
	 */
	static BindGuestRegActivity instance;
	AccountService sdkService;
	/**
	 * Set from the "flag" extra. Stays "" when the intent has no extras, which makes
	 * returnToPrevious choose BindAccountActivity.
	 */
	String flag = "";
	String isGuest = "";
	private String phoneNumber;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content, so the window setup
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The orientation string from the SDK picks both the locked sensor orientation and the
		// fractions and gravity passed to initWindow.
		if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);//传具体来确定 绘制位置
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			super.initWindow(savedInstanceState, 0.9f, 0.6f, Gravity.CENTER);//传具体来确定 绘制位置
		}
		// The layout and every view id are looked up by name and type through Util.getResourceId,
		// so the resources must exist under exactly these names.
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_bind_reg", "layout"), null);
		setContentView(layout);
		if (instance!=null && !instance.isFinishing())
			instance.finish();
		sdkService = new AccountService();
		instance=this;
		// With no extras, flag and isGuest keep "" and phoneNumber stays null, so the field starts
		// empty.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			flag = extras.getString("flag");
			isGuest = extras.getString("isGuest");
			phoneNumber = extras.getString("phoneNumber");
		}
		ImageButton btnBack = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_reg_window_back", "id"));
		// The back and close buttons may be missing from the layout. Each listener is attached
		// only when findViewById returns a view.
		if(btnBack != null)
		{
			btnBack.setOnClickListener(new BindGuestRegBackClick(this));
		}
		
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_reg_window_close", "id"));
		if(btnClose != null)
		{
			btnClose.setOnClickListener(new BindGuestRegCancelClick(this));
		}
		
		final EditText phoneText = (EditText) findViewById(Util.getResourceId("jzyx_bind_reg_phone_et_phone", "id"));
		if(phoneNumber!="" && phoneNumber!=null)
		{
			int len = phoneNumber.length();
			if(len>0)
			{
				// 以 3-4-4 分组显示手机号
				String formatted = "";
				// A space goes before index 3 and before index 7. For example, "13812345678"
				// becomes "138 1234 5678", and a shorter "1381" becomes "138 1".
				for(int i=0;i<len;i++)
				{
					if(i==3)
					{
						formatted+=" "+phoneNumber.substring(i, i+1);
					}else if(i==7)
					{
						formatted+=" "+phoneNumber.substring(i, i+1);
					}else
					{
						formatted+=phoneNumber.substring(i, i+1);
					}
				}
				phoneText.setText(formatted);
			}
		}
		// The watcher is added after the prefill setText, so it does not receive that initial
		// change.
		phoneText.addTextChangedListener(new BindGuestRegPhoneFormatWatcher(this, phoneText));
		Button btnNext = (Button) findViewById(Util.getResourceId("jzyx_bind_reg_btn_next", "id"));
		// btnNext is not null-checked, so the layout must contain this id.
		btnNext.setOnClickListener(new BindGuestRegSendCodeClick(this, phoneText));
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
			// The back key first launches the previous screen, then falls through to the default
			// handling.
			returnToPrevious();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Starts cls with a plain intent that carries no extras, then finishes this screen.
	 */
	private void startActivityAndFinish(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}
	
	final void returnToPrevious() {
		// Only an exact "StartActivity" flag returns to StartActivity. Any other value, including
		// "", goes to BindAccountActivity.
		if ("StartActivity".equals(flag)) {
			startActivityAndFinish(StartActivity.class);
		} else {
			startActivityAndFinish(BindAccountActivity.class);
		}
	}

}
