/*
 * Runs the registration step for a phone number passed in by the previous screen. It shows that
 * number, a send-code button, code and password fields and a privacy-terms checkbox, and hands
 * each click to a listener object that is given this activity. startCountdown disables the
 * send-code button and runs a CallbackCountDownTimer whose listener wraps this activity, and
 * onCountdownFinished re-enables the button in green with its default label. The "flag" and
 * "phoneNumber" extras are kept so that back navigation can reopen PhoneActivity with the same
 * values. A static field keeps one live instance at a time.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

public class RegisterActivity extends BaseActivity {

    // 静态字段。
    static RegisterActivity currentActivity;

    // 服务类的接口。
    AccountService registerService;
    /**
     * Read from the launching intent's extras in onCreate and forwarded unchanged to
     * PhoneActivity.
     */
    String phoneNumber;
    private String flag;
    /**
     * Cancelled in onCountdownFinished and in onDestroy, so its callbacks stop once the screen is
     * gone.
     */
    private CallbackCountDownTimer countDownTimer;
    Button captchaButton;

    /****************************************************************************************************************************************************
     * ***************************************************************  方法  ************************************************************************
     ***************************************************************************************************************************************************/

    /* 打开本机号码页面。 */
    final void openPhoneActivity() {
        // Passes flag and phoneNumber on so PhoneActivity gets the values this screen was opened
        // with, then finishes this screen so it leaves the back stack.
        Intent intent = new Intent(this, PhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("phoneNumber", phoneNumber);
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
    }

    @Override
    public final void onCountdownFinished() {
        // The null guard is needed because the timer exists only after startCountdown has run
        // once.
        if (countDownTimer != null)
            countDownTimer.cancel();
        captchaButton.setEnabled(true);
        ColorStateList green = getResources().getColorStateList(Util.getResourceId("jzyx_green", "color"));
        captchaButton.setTextColor(green);
        // Restores the send-code label from resources, replacing whatever text the countdown
        // showed.
        captchaButton.setText(Util.getText("jzyx_register_btn_captcha"));
    }

    @Override
    public final void startCountdown(long startPoint) {
        // The button stays disabled until onCountdownFinished. startPoint is the countdown length
        // handed to the timer, which ticks every Util.countDownInterval.
        captchaButton.setEnabled(false);
        ColorStateList black = getResources().getColorStateList(Util.getResourceId("jzyx_black", "color"));
        captchaButton.setTextColor(black);
        // Each call builds a new timer and overwrites the stored reference, which is the one that
        // onDestroy and onCountdownFinished cancel.
        countDownTimer = new CallbackCountDownTimer(startPoint, Util.countDownInterval, new RegisterCountdownListener(this));
        countDownTimer.start();
    }

    /****************************************************************************************************************************************************
     * *****************************************************************  系统方法  **********************************************************************
     ***************************************************************************************************************************************************/

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        currentActivity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

		/* 初始化基础信息。 */
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Landscape and portrait swap the two window factors (0.5/0.9 against 0.9/0.5); both
            // are centered.
            super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);
        }

		/* 设置Layout视图。 */
        LayoutInflater inflater = getLayoutInflater();
        View xmlView = inflater.inflate(Util.getResourceId("jzyx_register", "layout"), null);
        setContentView(xmlView);

		/* 如果上一个Activity存在，则finish。 */
        if (currentActivity != null && !currentActivity.isFinishing())
            currentActivity.finish();

        // This assigns the static field. The check just above must run first, or it would compare
        // against this activity.
        this.currentActivity = this;
		
		/* 服务类接口。 */
        registerService = new AccountService();

		/* 读取xml参数。 */
        Bundle bundle = this.getIntent().getExtras();
        // getExtras() is used without a null check, so the launching intent must carry an extras
        // bundle.
        phoneNumber = bundle.getString("phoneNumber");
        flag = bundle.getString("flag");

		/* 返回和关闭按钮。 */
        ImageButton back = (ImageButton) findViewById(Util.getResourceId("jzyx_register_window_back", "id"));
        if (back != null)
            back.setOnClickListener(new RegisterBackClickListener(this));

        ImageButton close = (ImageButton) findViewById(Util.getResourceId("jzyx_register_window_close", "id"));
        if (close != null)
            close.setOnClickListener(new RegisterCancelClickListener(this));

        TextView jzyx_register_tw_phone = (TextView) findViewById(Util.getResourceId("jzyx_register_tw_phone", "id"));
        // The label is the localized prefix followed by the raw phone number.
        jzyx_register_tw_phone.setText(Util.getText("jzyx_register_tw_phone") + phoneNumber);

        captchaButton = (Button) findViewById(Util.getResourceId("jzyx_register_btn_captcha", "id"));
        captchaButton.setOnClickListener(new RegisterSendCodeListener(this));

		/* 验证码输入框。 */
        EditText captchaEditText = (EditText) findViewById(Util.getResourceId("jzyx_register_et_captcha", "id"));
        // getHint() is dereferenced, so the layout must give this field a hint.
        String captchaHint = captchaEditText.getHint().toString();
        SpannableString ss = new SpannableString(captchaHint);//定义hint的值

	    /* 设置提示文字字体大小（14sp） */
        AbsoluteSizeSpan captcha = new AbsoluteSizeSpan(14, true);
        // The span covers the whole hint, from index 0 to its length. A size of 14 with the unit
        // flag true means density-independent pixels.
        ss.setSpan(captcha, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The field keeps the same hint text, now carrying the size span.
        captchaEditText.setHint(new SpannableString(ss));

		/* 输入密码。 */
        EditText passwordEditText = (EditText) findViewById(Util.getResourceId("jzyx_register_et_pwd", "id"));
        String passwordHint = passwordEditText.getHint().toString();
        SpannableString ss1 = new SpannableString(passwordHint);//定义hint的值
	    /* 设置提示文字字体大小（14sp） */
        AbsoluteSizeSpan password = new AbsoluteSizeSpan(14, true);
        ss1.setSpan(password, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEditText.setHint(new SpannableString(ss1));

		/* 用户隐私协议的checkBox。 */
        CheckBox agreementCheck = (CheckBox) findViewById(Util.getResourceId("jzyx_register_check", "id"));
        // The listener is given both this activity and the checkbox view itself.
        agreementCheck.setOnClickListener(new RegisterAgreementListener(this, agreementCheck));
        // The label is parsed from HTML that contains a link, and the LinkMovementMethod set next
        // lets that link be tapped inside the checkbox label.
        agreementCheck.setText(Html.fromHtml("已查看并同意" + "<a href='http://res.sdk.example/passport/protocol.html'><u>用户隐私条款</u></a>"));
        agreementCheck.setMovementMethod(LinkMovementMethod.getInstance());

		/* 注册完成按钮。 */
        Button submitButton = (Button) findViewById(Util.getResourceId("jzyx_register_btn_sure", "id"));

        // The submit listener gets the two field views and the checkbox, not their values at this
        // moment.
        submitButton.setOnClickListener(new RegisterSubmitListener(this, captchaEditText, passwordEditText, agreementCheck));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer reach this destroyed activity's button.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves for PhoneActivity through openPhoneActivity, which finishes this
        // screen; the default key handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 打开本机号码页面。
            openPhoneActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

}
