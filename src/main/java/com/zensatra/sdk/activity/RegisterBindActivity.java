/*
 * Runs the guest-mode variant of the phone registration step. It is shown fullscreen without a
 * title and takes a phone number and flag from the intent extras. It offers a send-code button
 * with a countdown, code and password fields and a privacy-terms checkbox, and each click goes to
 * a listener object that is given this activity. startCountdown disables the send-code button
 * while a CallbackCountDownTimer runs, and onCountdownFinished restores it. Back navigation
 * reopens PhoneActivity with the original extras plus an "isGuest" marker. A static field keeps
 * one live instance at a time.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

public class RegisterBindActivity extends BaseActivity {

    // 静态字段。
    static RegisterBindActivity currentActivity;

    // 服务类的接口。
    AccountService registerService;
    /**
     * Read from the intent extras and sent back to PhoneActivity unchanged.
     */
    String phoneNumber;
    private String flag;
    /**
     * Cancelled when the countdown ends and in onDestroy.
     */
    private CallbackCountDownTimer countDownTimer;
    Button captchaButton;
    
    /****************************************************************************************************************************************************
     *****************************************************************  方法  ************************************************************************
     ***************************************************************************************************************************************************/

    /* 打开本机号码页面。 */
    final void openPhoneActivity() {
        // Builds the same three extras on every back navigation, then finishes this screen.
        Intent intent = new Intent(this, PhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("isGuest","isGuest");//游客模式切换判断字段
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    @Override
    public final void onCountdownFinished() {
        // The null guard is needed because the timer exists only after startCountdown has run.
        if(countDownTimer!=null)countDownTimer.cancel();
        captchaButton.setEnabled(true);
        ColorStateList green = getResources().getColorStateList(Util.getResourceId("jzyx_green", "color"));
        captchaButton.setTextColor(green);
        // Reuses the plain register screen's send-code label string.
        captchaButton.setText(Util.getText("jzyx_register_btn_captcha"));
    }

    @Override
    public final void startCountdown(long startPoint){
        // The button stays disabled and black until onCountdownFinished turns it green again; the
        // timer ticks every Util.countDownInterval.
        captchaButton.setEnabled(false);
        ColorStateList black = getResources().getColorStateList(Util.getResourceId("jzyx_black", "color"));
        captchaButton.setTextColor(black);
        countDownTimer = new CallbackCountDownTimer(startPoint, Util.countDownInterval,new RegisterBindCountdownListener(this));
        countDownTimer.start();     
    }
    
    /****************************************************************************************************************************************************
     *****************************************************************  系统方法  **********************************************************************
     ***************************************************************************************************************************************************/

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        currentActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and fullscreen flags are requested before setContentView, because
        // requestWindowFeature throws once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		/* 初始化基础信息。 */
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape and portrait swap the two window factors (0.5/0.9 against 0.9/0.5).
            super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);
        }

		/* 设置Layout视图。 */
        LayoutInflater inflater = getLayoutInflater();
        View xmlView = inflater.inflate(Util.getResourceId("jzyx_register_bind", "layout"), null);
        setContentView(xmlView);

		/* 如果上一个Activity存在，则finish。 */
        if (currentActivity != null && !currentActivity.isFinishing()) 
        	currentActivity.finish();
        
        // Assigned only after any earlier live instance has been finished.
        this.currentActivity = this;
		/* 服务类接口。 */
        registerService = new AccountService();

		/* 读取xml参数。 */
        Bundle bundle = this.getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent must supply this
        // bundle.
        phoneNumber = bundle.getString("phoneNumber");
        flag = bundle.getString("flag");

		/* 返回和关闭按钮。 */
        ImageButton back = (ImageButton) findViewById(Util.getResourceId("jzyx_register_bind_window_back", "id"));
        if (back != null)
            back.setOnClickListener(new RegisterBindBackListener(this));
        
        ImageButton close = (ImageButton) findViewById(Util.getResourceId("jzyx_register_bind_window_close", "id"));
        if (close != null)
            close.setOnClickListener(new RegisterBindCancelListener(this));
        
        TextView jzyx_register_bind_tw_phone = (TextView) findViewById(Util.getResourceId("jzyx_register_bind_tw_phone", "id"));
        // Shows the register screen's phone prefix followed by the raw number.
        jzyx_register_bind_tw_phone.setText(Util.getText("jzyx_register_tw_phone") + phoneNumber);

        captchaButton = (Button) findViewById(Util.getResourceId("jzyx_register_bind_btn_captcha", "id"));
        captchaButton.setOnClickListener(new RegisterBindSendCodeListener(this));

		/* 验证码输入框。 */
        EditText jzyx_bind_et_captcha = (EditText) findViewById(Util.getResourceId("jzyx_register_bind_et_captcha", "id"));

		/* 输入密码。 */
        EditText jzyx_bind_et_pwd = (EditText) findViewById(Util.getResourceId("jzyx_register_bind_et_pwd", "id"));

		/* 用户隐私协议的checkBox。 */
        CheckBox jzyx_bind_check = (CheckBox) findViewById(Util.getResourceId("jzyx_register_bind_check", "id"));
        // The listener is given this activity and the checkbox view; the next two lines render the
        // HTML label and make its link tappable.
        jzyx_bind_check.setOnClickListener(new RegisterBindAgreementListener(this, jzyx_bind_check));
        jzyx_bind_check.setText(Html.fromHtml("已查看并同意" + "<a href='http://res.sdk.example/passport/protocol.html'><u>用户隐私条款</u></a>"));
        jzyx_bind_check.setMovementMethod(LinkMovementMethod.getInstance());

		/* 绑定完成按钮。 */
        Button bindSureButton = (Button) findViewById(Util.getResourceId("jzyx_register_bind_btn_sure", "id"));
        // The submit listener gets the code field, the password field and the checkbox views, not
        // their current values.
        bindSureButton.setOnClickListener(new RegisterBindSubmitListener(this, jzyx_bind_et_captcha, jzyx_bind_et_pwd, jzyx_bind_check));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no callback reaches the button of a destroyed activity.
        if(countDownTimer!=null)countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens PhoneActivity with the guest marker and finishes this screen before
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			/* 打开本机号码页面。 */
            openPhoneActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

}
