/*
 * Shows a short welcome banner after login and closes it by itself. A 1600 ms
 * CallbackCountDownTimer reports to WelcomeFinishCallback, and onDestroy cancels the timer so no
 * tick or finish arrives afterwards. The greeting is formatted with the account name, with
 * separate text and a default avatar for guests. The close animations named by the current theme
 * are read in onCreate and applied in finish, so every path that finishes this screen uses them.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

public class WelcomeActivity extends BaseActivity {
	
	private static WelcomeActivity instance; 
	private CallbackCountDownTimer countDownTimer;
	/**
	 * 页面关闭时退出动画的资源ID
	 */
	protected int closeExitAnim;

	/**
	 * 页面关闭时进入动画的资源ID
	 */
	protected int closeEnterAnim;
	private View rootView;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
        // The decor padding is cleared and the window made full width before initWindow applies
        // the orientation-specific factors.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			this.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.TOP);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			this.initWindow(savedInstanceState, 1f, 1f, Gravity.TOP);
		}
		rootView = this.getLayoutInflater().inflate(Util.getResourceId("jzyx_welcome", "layout"), null);
		this.setContentView(rootView);
		
		// An earlier banner that is still running is finished. This activity's transition is then
		// replaced with the jzyx_activity_close animation and no exit animation.
		if (instance != null && !instance.isFinishing()) {
			instance.finish();
			overridePendingTransition(Util.getResourceId("jzyx_activity_close", "anim"), 0);
		}
		instance = this;
		
		// The countdown runs 1600 ms in total; the tick interval comes from
		// Util.countDownInterval.
		countDownTimer = new CallbackCountDownTimer(1600, Util.countDownInterval, new WelcomeFinishCallback(this));
		countDownTimer.start();
		
	    //region 登录成功界面
		TextView welcomeContentText = (TextView) this.findViewById(Util.getResourceId("jzyx_welcome_content_tw", "id"));
		// The chosen text is used as a format string, with the account name as its argument.
		welcomeContentText.setText(
				String.format(Util.getText((UserSession.isGuest())?"jzyx_welcome_content_guest":"jzyx_welcome_content"), UserSession.getAccountName())
		);
		
		if(UserSession.isGuest()) {
			ImageButton avatar = (ImageButton)this.findViewById(Util.getResourceId("jzyx_welcome_avatar_id", "id"));
			avatar.setImageDrawable(this.getResources().getDrawable(Util.getResourceId("jzyx_welcome_avatar_default_guest", "drawable")));
		}

        // 获取styles中定义的进出场动画资源ID
        TypedArray typedArray = getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowAnimationStyle });
        // The first lookup yields the theme's window animation style resource, or 0 if the theme
        // sets none.
        int resourceId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(resourceId, 
                new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        // Indices follow the order of the attribute array: 0 is the close-enter animation and 1
        // the close-exit. Missing ones default to 0, which overridePendingTransition treats as no
        // animation.
        closeEnterAnim = typedArray.getResourceId(0, 0);
        closeExitAnim = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        
	  //endregion 登录成功界面
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps its callback from acting on a destroyed screen.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		instance.finish();
	}
	
	@Override
    public void finish() {
        super.finish();
        // Must come right after super.finish() to replace the default close transition, and it
        // applies on every call to finish, including from onBackPressed.
        this.overridePendingTransition(closeEnterAnim,closeExitAnim);
    }
	
}
