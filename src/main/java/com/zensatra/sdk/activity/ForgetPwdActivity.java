/*
 * Shows the password-recovery window. It reads from the launching intent's extras which of email
 * and phone are bound, lists the bound options in a drop-down, and wires the back, close,
 * send-code and submit buttons to listener objects that are given this activity. startCountdown
 * disables and greys the captcha button and starts a CallbackCountDownTimer built with a
 * ForgetPwdCountdownListener for this activity. onCountdownFinished cancels the timer and restores
 * the button's ready look and text. A static current field keeps one live instance, because
 * creating a new one finishes the previous one.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;
import com.zensatra.sdk.utils.XCDropDownListView;

import java.util.ArrayList;

public class ForgetPwdActivity extends BaseActivity {
    /**
     * Most recently created instance. onCreate finishes any earlier instance still alive, and
     * onBackPressed finishes whatever this field points to.
     */
    static ForgetPwdActivity current;

    String loginCode;

    /**
     * Only the exact value "1" counts as bound. The default "0" stands when the extra is absent.
     */
    String emailBind = "0";

    String phoneBind = "0";

    /**
     * Labels for the drop-down, filled once in onCreate in display order. The list is empty when
     * neither bind flag is "1".
     */
    private ArrayList<String> verifyTypes = new ArrayList<>();

    /**
     * Optional prefill for the captcha input, taken from the captchaString extra.
     */
    private String captcha;

    Button captchaButton;

    /**
     * Set only by startCountdown, so it is null until the first countdown. onDestroy and
     * onCountdownFinished check for null before cancelling.
     */
    private CallbackCountDownTimer countDownTimer;

    AccountService accountService;

    XCDropDownListView dropDownListView;
    /**
     * Login type from the extras. "email" puts the email option first; any other value, or null,
     * puts phone first.
     */
    String type;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        current.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is centred and sized as screen fractions: wide and short in landscape, narrow
        // and tall in portrait.
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.5f, Gravity.CENTER);
        }
        setContentView(getLayoutInflater().inflate(Util.getResourceId("jzyx_forget_pwd", "layout"), null));
        // An earlier instance that is still alive is finished, so only one recovery window stays
        // open.
        if (!(current == null || current.isFinishing())) {
            current.finish();
        }
        current = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("emailBind")) {
                this.emailBind = extras.getString("emailBind");
            }
            if (extras.containsKey("phoneBind")) {
                this.phoneBind = extras.getString("phoneBind");
            }
            if (extras.containsKey("captchaString")) {
                this.captcha = extras.getString("captchaString");
            }
            if (extras.containsKey("type")) {
                this.type = extras.getString("type");
            }
            // Unlike the other extras, loginCode is read without a containsKey check, so it
            // becomes null when the extra is missing.
            this.loginCode = extras.getString("loginCode");
        }
        this.accountService = new AccountService();
        this.dropDownListView = (XCDropDownListView) findViewById(Util.getResourceId("drop_down_list_view", "id"));
        // List the bound verification methods, the one matching the login type first
        if (this.type != null) {
            // Example: type "email" with both flags "1" gives [email option, phone option]. Type
            // "phone" or no type gives [phone option, email option]. A flag of "0" drops that
            // entry.
            if (this.type.equals("email")) {
                if (this.emailBind.equals("1")) {
                    this.verifyTypes.add("绑定邮箱验证");
                }
                if (this.phoneBind.equals("1")) {
                    this.verifyTypes.add("绑定手机验证");
                }
            } else {
                if (this.phoneBind.equals("1")) {
                    this.verifyTypes.add("绑定手机验证");
                }
                if (this.emailBind.equals("1")) {
                    this.verifyTypes.add("绑定邮箱验证");
                }
            }
        } else {
            if (this.phoneBind.equals("1")) {
                this.verifyTypes.add("绑定手机验证");
            }
            if (this.emailBind.equals("1")) {
                this.verifyTypes.add("绑定邮箱验证");
            }
        }
        this.dropDownListView.setItems(this.verifyTypes);
        this.dropDownListView.getText();
        ImageButton backButton = (ImageButton) findViewById(Util.getResourceId("jzyx_forget_pwd_window_back", "id"));
        if (backButton != null) {
            backButton.setOnClickListener(new ForgetPwdToAccountListener(this));
        }
        ImageButton closeButton = (ImageButton) findViewById(Util.getResourceId("jzyx_forget_pwd_window_close", "id"));
        if (closeButton != null) {
            closeButton.setOnClickListener(new ForgetPwdCancelListener(this));
        }
        this.captchaButton = (Button) findViewById(Util.getResourceId("jzyx_forget_pwd_btn_captcha", "id"));
        // The captcha button starts enabled with the blue background, the same state that
        // onCountdownFinished restores.
        this.captchaButton.setEnabled(true);
        this.captchaButton.setBackgroundResource(Util.getResourceId("jzyx_btn_bg_blue_normal", "drawable"));
        this.captchaButton.setOnClickListener(new ForgetPwdSendCodeListener(this));
        EditText editText = (EditText) findViewById(Util.getResourceId("jzyx_forget_pwd_et_captcha", "id"));
        if (this.captcha != null) {
            editText.setText(this.captcha);
        }
        // The submit listener receives the captcha EditText, so it can reach the prefilled or
        // typed code.
        findViewById(Util.getResourceId("jzyx_forget_pwd_btn_sure", "id")).setOnClickListener(new ForgetPwdSubmitListener(this, editText));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running countdown is cancelled so its callbacks stop once the activity is destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns to the login screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // The event still goes on to super after finish(), so the default back handling also runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onCountdownFinished() {
        // Cancelling is harmless if the timer has already run out. The button then returns to its
        // enabled blue state with the captcha label.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.captchaButton.setEnabled(true);
        this.captchaButton.setBackgroundResource(Util.getResourceId("jzyx_btn_bg_blue_normal", "drawable"));
        this.captchaButton.setText(Util.getText("jzyx_froget_pwd_btn_captcha"));
    }

    @Override
    public final void startCountdown(long millisInFuture) {
        // The button is disabled before the timer starts, so it cannot be pressed again until
        // onCountdownFinished re-enables it. The timer runs for millisInFuture and ticks every
        // Util.countDownInterval.
        this.captchaButton.setEnabled(false);
        this.captchaButton.setBackgroundResource(Util.getResourceId("jzyx_btn_cap_lit_gray", "drawable"));
        this.countDownTimer = new CallbackCountDownTimer(millisInFuture, Util.countDownInterval, new ForgetPwdCountdownListener(this));
        this.countDownTimer.start();
    }
}
