/*
 * Shows a form for registering with an account name and password, used as a fixed-ratio window
 * instead of the phone-number route. onCreate sizes the window from the SDK orientation and
 * inflates the layout by resource name. It keeps one live screen through the static instance,
 * reads the flag and isGuest extras, and attaches the password watcher, submit, visibility-toggle,
 * back and close listeners, which receive this activity and the fields. The back key leads to
 * PhoneActivity through openPhoneActivity.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JZOtherRegisterActivity extends BaseActivity {
    /**
     * The newest screen of this type. onCreate finishes an earlier one that is still running, and
     * onBackPressed finishes whatever this points to.
     */
    static JZOtherRegisterActivity instance;
    AccountService accountService;
    /**
     * Starts as "", but becomes null when extras exist without a "flag" key, because getString
     * returns null for a missing key.
     */
    private String flag = "";

    /**
     * "" when there are no extras, "commonReg" when extras lack the isGuest key, and otherwise the
     * value passed under isGuest, which may be null.
     */
    String regType = "";

    /**
     * Removes every character in the range U+4E00 to U+9FA5 and then trims the result, so "ab中文 "
     * becomes "ab". The pattern is compiled on each call, and a null text throws
     * NullPointerException.
     */
    public static String stripChinese(String text) {
        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(text);
        return matcher.replaceAll("").trim();
    }

    /**
     * Goes back to the phone screen and forwards flag, so PhoneActivity can still choose its own
     * back target, and regType as isGuest, so a guest stays on the register-and-bind route.
     */
    final void openPhoneActivity() {
        Intent intent = new Intent(this, PhoneActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag", this.flag);
        bundle.putString("isGuest", this.regType);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this activity. This line finishes the activity held in the
        // static field, which is normally this same one.
        instance.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation comes from the SDK config. "landscape" uses window factors 0.5/0.9; any
        // other value, null included, uses portrait with 0.9/0.6.
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 0.5F, 0.9F, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9F, 0.6F, Gravity.CENTER);
        }
        LayoutInflater layoutInflater = getLayoutInflater();
        // Resources are looked up by name at run time, so the layout must define a resource with
        // exactly this name.
        int layoutId = Util.getResourceId("jzyx_other_register", "layout");
        View layout = layoutInflater.inflate(layoutId, null);
        setContentView(layout);
        // This runs before instance is reassigned below. If the order were reversed, the check
        // would finish this new screen instead of the old one.
        if ((instance != null) && (!instance.isFinishing()))
            instance.finish();
        this.accountService = new AccountService();
        instance = this;
        Bundle extras = getIntent().getExtras();
        // regType is reset on each create, so a launch without extras leaves it as "" and not as a
        // value from an earlier launch.
        this.regType = "";
        if (extras != null) {
            this.flag = extras.getString("flag");
            if (extras.containsKey("isGuest")) {
                this.regType = extras.getString("isGuest");
                Util.logD("isGuest:" + this.regType);
            } else {
                this.regType = "commonReg";
            }
        }
        EditText accountText = (EditText) findViewById(Util.getResourceId("jzyx_other_reg_account", "id"));
        // The layout must give this field a hint. Otherwise getHint() returns null and toString()
        // throws.
        SpannableString accountHint = new SpannableString(accountText.getHint().toString());
        // The hint is drawn at 14dp (true means dip units), applied to the whole hint.
        accountHint.setSpan(new AbsoluteSizeSpan(14, true), 0, accountHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountText.setHint(new SpannableString(accountHint));
        EditText pwdText = (EditText) findViewById(Util.getResourceId("jzyx_other_reg_pwd", "id"));
        SpannableString pwdHint = new SpannableString(pwdText.getHint().toString());
        pwdHint.setSpan(new AbsoluteSizeSpan(14, true), 0, pwdHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdText.setHint(new SpannableString(pwdHint));
        // This sets the visible-password variation on the password field. The toggle listener
        // below receives the same field.
        pwdText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        Button submitButton = (Button) findViewById(Util.getResourceId("jzyx_other_reg_btn_next", "id"));
        // Only the exact value "isGuest" changes the label to the register-and-bind text. The
        // values "commonReg", "" and null keep the label from the layout.
        if ((this.regType != null) && (this.regType.equals("isGuest"))) {
            submitButton.setText("注册并绑定");
        }
        pwdText.addTextChangedListener(new JZOtherRegisterTextWatcher(this, pwdText));
        // The submit listener receives the password field before the account field.
        submitButton.setOnClickListener(new JZOtherRegisterSubmitListener(this, pwdText, accountText));
        ImageView visibleToggle = (ImageView) findViewById(Util.getResourceId("jzyx_password_is_visible", "id"));
        // The toggle, back and close views may be missing from the layout. Each null check skips
        // wiring when its view is absent.
        if (visibleToggle != null) {
            visibleToggle.setOnClickListener(new JZOtherRegisterPasswordToggleListener(this, pwdText, visibleToggle));
        }
        ImageButton backButton = (ImageButton) findViewById(Util.getResourceId("jzyx_other_reg_window_back", "id"));
        if (backButton != null) {
            backButton.setOnClickListener(new JZOtherRegisterBackListener(this));
        }
        ImageButton closeButton = (ImageButton) findViewById(Util.getResourceId("jzyx_other_reg_window_close", "id"));
        if (closeButton != null) {
            closeButton.setOnClickListener(new JZOtherRegisterCancelListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // This only delegates to super. The static instance is not cleared here.
        super.onDestroy();
    }

    /**
     * The back key opens the phone screen, and the event is still handed to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            openPhoneActivity();
        return super.onKeyDown(keyCode, event);
    }
}
