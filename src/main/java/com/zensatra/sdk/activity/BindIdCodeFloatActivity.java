/*
 * Presents a dialog-sized form with a name field and an ID code field, and hands both to the
 * submit click handler. A close button is wired when it exists. Both hints are re-set at a fixed
 * 14dp size. Like the sibling screens, a static instance lets each new onCreate finish an older
 * unfinished copy. The back key leads to UserCenterActivity.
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

/**
 * Collects a name and an ID code and submits both through bindIdentity.
 */
public class BindIdCodeFloatActivity extends BaseActivity {
	AccountService sdkService;
	/**
	 * Cancelled in onDestroy when it is non-null.
	 */
	private CallbackCountDownTimer countDownTimer;
	/**
	 * Holds the newest screen, so onCreate can finish a stale copy and onBackPressed can finish
	 * through it.
	 */
	static BindIdCodeFloatActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title and fullscreen flags are set before any content view is added.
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
		View layout = getLayoutInflater().inflate(Util.getResourceId("jzyx_bind_idcode_float", "layout"), null);
		setContentView(layout);
		if (instance!=null && !instance.isFinishing())
			instance.finish();
		instance=this;
		sdkService = new AccountService();
		ImageButton btnClose = (ImageButton) findViewById(Util.getResourceId("jzyx_bind_idcode_window_close", "id"));
		if(btnClose != null)
		{
			btnClose.setOnClickListener(new BindIdCodeFloatCloseClick(this));
		}
		
		final EditText nameText = (EditText) findViewById(Util.getResourceId("jzyx_bind_idcode_name", "id"));
		// getHint() must be non-null, which means the layout must define a hint, or toString
		// throws. The span covers the whole hint from 0 to its length, and the true argument makes
		// 14 a dip size.
		String hintText = nameText.getHint().toString();
        SpannableString ss = new SpannableString(hintText);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameText.setHint(new SpannableString(ss));
		
		final EditText idcodeText = (EditText) findViewById(Util.getResourceId("jzyx_bind_idcode_idcode", "id"));
		// Same hint resize as the name field, applied to the ID code field.
		String idHintText = idcodeText.getHint().toString();
        SpannableString idString = new SpannableString(idHintText);
        AbsoluteSizeSpan idAss = new AbsoluteSizeSpan(14, true);
        idString.setSpan(idAss, 0, idString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idcodeText.setHint(new SpannableString(idString));
		
		Button btnSubmit = (Button) findViewById(Util.getResourceId("jzyx_bind_idcode_btn_next", "id"));
		// The submit handler takes the ID code field first and the name field second, and this
		// order must match its constructor.
		btnSubmit.setOnClickListener(new BindIdCodeFloatSubmitClick(this, idcodeText, nameText));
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
			// The back key opens UserCenterActivity and finishes this screen before the default
			// key handling runs.
			Intent intent = new Intent();
			intent.setClass(this, UserCenterActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
