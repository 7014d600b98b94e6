/*
 * Builds a dialog-sized identity form with an ID number field and a name field, both shown with
 * 14dp hints, and passes both to the submit click handler. The back and close buttons get their
 * own handlers only when the layout has them. A static instance means each new onCreate finishes
 * any older unfinished screen. The back key goes to UserCenterActivity through
 * startActivityAndFinish. onDestroy cancels countDownTimer when it is set.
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

public class BindIdentityActivity extends BaseActivity {
	AccountService sdkService;
	/**
	 * Newest screen, used both to finish a stale copy in onCreate and to finish in onBackPressed.
	 */
	static BindIdentityActivity instance;
	private CallbackCountDownTimer countDownTimer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Landscape and portrait each lock the sensor orientation and pass their own width and
		// height fractions to initWindow.
		if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);//传具体来确定 绘制位置
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);//传具体来确定 绘制位置
		}
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_bind_identity", "layout"), null);
		setContentView(layout);
		if (instance!=null && !instance.isFinishing())
			instance.finish();
		instance=this;
		sdkService = new AccountService();
		
		ImageButton btnBack = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_identity_window_back", "id"));
		// Back and close are optional views, and each listener is set only if its id resolves to a
		// view.
		if(btnBack != null)
		{
			btnBack.setOnClickListener(new BindIdentityBackClick(this));
		}
		
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_identity_window_close", "id"));
		if(btnClose != null)
		{
			btnClose.setOnClickListener(new BindIdentityCloseClick(this));
		}
		
		final EditText idcodeText = (EditText) findViewById(Util.getResourceId("jzyx_bind_id_et_number", "id"));
		// The hint must be present in the layout. It is rebuilt as a SpannableString with a 14dip
		// AbsoluteSizeSpan over its full length.
		String idHintText = idcodeText.getHint().toString();
        SpannableString idString = new SpannableString(idHintText);
        AbsoluteSizeSpan idAss = new AbsoluteSizeSpan(14, true);
        idString.setSpan(idAss, 0, idString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idcodeText.setHint(new SpannableString(idString));
        
        final EditText nameText = (EditText) findViewById(Util.getResourceId("jzyx_bind_id_et_name", "id"));
		// Same 14dip hint treatment for the name field.
		String nameHintText = nameText.getHint().toString();
        SpannableString nameString = new SpannableString(nameHintText);
        AbsoluteSizeSpan nameAss = new AbsoluteSizeSpan(14, true);
        nameString.setSpan(nameAss, 0, nameString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameText.setHint(new SpannableString(nameString));

		
		Button btnSubmit = (Button) findViewById(Util.getResourceId("jzyx_bind_identity_btn_sure", "id"));
		// Argument order is ID code field then name field.
		btnSubmit.setOnClickListener(new BindIdentitySubmitClick(this, idcodeText, nameText));
	}
	
	/**
	 * Launches cls with an intent carrying no extras and finishes this screen, so back navigation
	 * does not return here.
	 */
	void startActivityAndFinish(Class cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
			// The back key replaces this screen with UserCenterActivity, then still hands the
			// event to the default handler.
			startActivityAndFinish(UserCenterActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

}
