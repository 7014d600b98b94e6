/*
 * Shows the dialog for binding an email address, with an email field, a captcha field, a send-code
 * button and a submit button. startCountdown disables and greys the captcha button and runs a
 * CallbackCountDownTimer whose callback object reports back to this activity. onCountdownFinished
 * cancels the timer and restores the button. onDestroy cancels a running timer, and the back key
 * leads to UserCenterActivity.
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
import android.view.LayoutInflater;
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

public class BindEmailActivity extends BaseActivity {

    static BindEmailActivity instance = null;

    Button captchaBtn;

    private CallbackCountDownTimer captchaTimer;  ///  计时器对象

    @Override
    public void startCountdown(long millisInFuture) {
        // The button stays disabled for the whole countdown, so a new code cannot be requested
        // until onCountdownFinished runs.
        this.captchaBtn.setEnabled(false);
        this.captchaBtn.setBackgroundResource(Util.getResourceId("jzyx_btn_cap_lit_gray", "drawable"));
        // Ticks every Util.countDownInterval milliseconds until millisInFuture has passed. The
        // callback object holds this activity to report progress and the end of the countdown.
        captchaTimer = new CallbackCountDownTimer(millisInFuture, Util.countDownInterval, new BindEmailCountdownCallback(this));
        this.captchaTimer.start();
    }

    @Override
    public void onCountdownFinished() {
        // The null check lets this run safely even if no countdown was ever started.
        if (this.captchaTimer != null)
            this.captchaTimer.cancel();
        this.captchaBtn.setBackgroundResource(Util.getResourceId("jzyx_btn_bg_blue_normal", "drawable"));
        this.captchaBtn.setEnabled(true);
        // Restores the original label, replacing whatever text the countdown showed.
        this.captchaBtn.setText(Util.getText("jzyx_bind_email_btn_captcha"));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Landscape passes ratios 0.5 by 0.9, and portrait passes 0.9 by 0.5, both centred.
        if("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        int layout = Util.getResourceId("jzyx_bind_email", "layout");
        View layoutView = layoutInflater.inflate(layout, null);
        this.setContentView(layoutView);

        // Finishes an earlier live instance, so only the newest dialog remains.
        if(instance != null && !instance.isFinishing()) {
            instance.finish();
        }

        instance = this;
        this.bindService = new AccountService();

        ImageButton backBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_bind_email_window_back", "id"));
        if (backBtn != null)
            backBtn.setOnClickListener(new BindEmailBackClick(this));

        ImageButton closeBtn = (ImageButton) this.findViewById(Util.getResourceId("jzyx_bind_email_window_close", "id"));
        if (closeBtn != null)
            closeBtn.setOnClickListener(new BindEmailCloseClick(this));

        EditText editText = (EditText) this.findViewById(Util.getResourceId("jzyx_bind_email_et_email", "id"));
            ///  给editText设置hint
        String str = editText.getHint().toString();
        SpannableString spannableString = new SpannableString(str);
        // A 14 dip size span is applied over the whole hint text. This shrinks the hint without
        // changing the size of typed text.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(spannableString));
        // In landscape the keyboard shows a Done action for the email field.
        if("landscape".equals(JZYXSDK.getInstance().getOrientation()))
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        editText.addTextChangedListener(new BindEmailTextWatcher(this));

        this.captchaBtn = (Button) this.findViewById(Util.getResourceId("jzyx_bind_email_btn_captcha", "id"));
        // The send-code listener gets the email field, so it reads the current address when it is
        // clicked.
        captchaBtn.setOnClickListener(new BindEmailSendCodeClick(this, editText));
        EditText captchaEditText = (EditText) this.findViewById(Util.getResourceId("jzyx_bind_email_et_captcha", "id"));
            ///  给editText设置hint
        str = captchaEditText.getHint().toString();
        spannableString = new SpannableString(str);
        ass = new AbsoluteSizeSpan(14, true);
        spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        captchaEditText.setHint(new SpannableString(spannableString));

        Button submitBtn = (Button) this.findViewById(Util.getResourceId("jzyx_bind_email_btn_sure", "id"));
        // Submit gets both fields and reads the email and the captcha when it is clicked.
        submitBtn.setOnClickListener(new BindEmailSubmitClick(this, editText, captchaEditText));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops timer callbacks from reaching this activity after it is destroyed.
        if(this.captchaTimer != null) {
            this.captchaTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // BaseActivity ignores back presses, so the instance is finished explicitly.
        super.onBackPressed();
        instance.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns to UserCenterActivity and finishes this dialog through navigateTo.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            this.navigateTo(UserCenterActivity.class);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the target and finishes this activity, so the dialog does not stay on the back stack.
     */
    void navigateTo(Class target) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        this.startActivity(intent);
        this.finish();
    }

    AccountService bindService;
}
