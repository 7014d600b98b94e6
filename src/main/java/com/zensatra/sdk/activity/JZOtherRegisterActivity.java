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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registration screen with account and password fields. The static instance field keeps one live
 * copy: each new onCreate finishes the previous one.
 */
public class JZOtherRegisterActivity extends BaseActivity {
    static JZOtherRegisterActivity instance;
    AccountService accountService;
    private String flag = "";

    String regType = "";

    /**
     * Removes every character in the CJK ideograph range U+4E00 to U+9FA5, then trims. For example
     * "ab中文 " becomes "ab".
     */
    public static String stripChinese(String paramString) {
        Matcher localMatcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(paramString);
        String str1 = localMatcher.replaceAll("");
        String str2 = str1.trim();
        return str2;
    }

    /**
     * Goes back to the phone screen and forwards flag, so PhoneActivity can still choose its own
     * back target, and regType as isGuest, so a guest stays on the register-and-bind route.
     */
    final void openPhoneActivity() {
        Intent localIntent1 = new Intent(this, PhoneActivity.class);
        Bundle localBundle = new Bundle();
        String str = this.flag;
        localBundle.putString("flag", str);
        localBundle.putString("isGuest", this.regType);
        localIntent1.putExtras(localBundle);
        startActivity(localIntent1);
        finish();
    }

    /**
     * super already finishes this activity; finishing instance as well closes whichever copy the
     * static field points at.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        instance.finish();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        // Orientation comes from the SDK config. "landscape" uses window factors 0.5/0.9; any
        // other value, null included, uses portrait with 0.9/0.6.
        String str1 = JZYXSDK.getInstance().getOrientation();
        String str2 = "landscape";
        if (str2.equals(str1)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(paramBundle, 0.5F, 0.9F, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(paramBundle, 0.9F, 0.6F, Gravity.CENTER);
        }
        LayoutInflater localLayoutInflater1 = getLayoutInflater();
        int i = Util.getResourceId("jzyx_other_register", "layout");
        ViewGroup localViewGroup1 = null;
        View localView1 = localLayoutInflater1.inflate(i, localViewGroup1);
        setContentView(localView1);
        // An earlier live copy must be finished before instance is reassigned. Doing it after the
        // assignment would finish this copy.
        if ((instance != null) && (!instance.isFinishing()))
            instance.finish();
        AccountService localAccountService = new AccountService();
        this.accountService = localAccountService;
        instance = this;
        Bundle localBundle1 = getIntent().getExtras();
        // With no extras regType stays "". With extras it is the isGuest value when that key
        // exists, otherwise "commonReg".
        this.regType = "";
        if (localBundle1 != null) {
            String str3 = localBundle1.getString("flag");
            this.flag = str3;
            String localObject = "isGuest";
            boolean bool3 = localBundle1.containsKey(localObject);
            if (bool3) {
                String str4 = localBundle1.getString("isGuest");
                this.regType = str4;
                String str5 = "isGuest:" + this.regType;
                Util.logD(str5);
            } else {
                String str6 = "commonReg";
                this.regType = str6;
            }
        }
        int j = Util.getResourceId("jzyx_other_reg_account", "id");
        EditText localEditText1 = (EditText) findViewById(j);
        String str7 = localEditText1.getHint().toString();
        SpannableString localSpannableString1 = new SpannableString(str7);
        // The hint is drawn at 14dp (true means dip units), applied to the whole hint.
        AbsoluteSizeSpan localAbsoluteSizeSpan1 = new AbsoluteSizeSpan(14, true);
        int m = localSpannableString1.length();
        localSpannableString1.setSpan(localAbsoluteSizeSpan1, 0, m, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString localSpannableString2 = new SpannableString(localSpannableString1);
        localEditText1.setHint(localSpannableString2);
        int k = Util.getResourceId("jzyx_other_reg_pwd", "id");
        EditText localEditText2 = (EditText) findViewById(k);
        String str8 = localEditText2.getHint().toString();
        SpannableString localSpannableString3 = new SpannableString(str8);
        AbsoluteSizeSpan localAbsoluteSizeSpan2 = new AbsoluteSizeSpan(14, true);
        int i4 = localSpannableString3.length();
        localSpannableString3.setSpan(localAbsoluteSizeSpan2, 0, i4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString localSpannableString4 = new SpannableString(localSpannableString3);
        localEditText2.setHint(localSpannableString4);
        int i1 = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        localEditText2.setInputType(i1);
        Button localButton = (Button) findViewById(Util.getResourceId("jzyx_other_reg_btn_next", "id"));
        // The submit label is replaced with the fixed text below only when regType is "isGuest".
        if ((this.regType != null) && (this.regType.equals("isGuest"))) {
            String str9 = "注册并绑定";
            localButton.setText(str9);
        }
        JZOtherRegisterTextWatcher localJZOtherRegisterTextWatcher = new JZOtherRegisterTextWatcher(this, localEditText2);
        localEditText2.addTextChangedListener(localJZOtherRegisterTextWatcher);
        // The argument order is this, then the password field, then the account field.
        JZOtherRegisterSubmitListener localJZOtherRegisterSubmitListener = new JZOtherRegisterSubmitListener(this, localEditText2, localEditText1);
        localButton.setOnClickListener(localJZOtherRegisterSubmitListener);
        int i2 = Util.getResourceId("jzyx_password_is_visible", "id");
        ImageView localImageView = (ImageView) findViewById(i2);
        if (localImageView != null) {
            JZOtherRegisterPasswordToggleListener localJZOtherRegisterPasswordToggleListener = new JZOtherRegisterPasswordToggleListener(this, localEditText2, localImageView);
            localImageView.setOnClickListener(localJZOtherRegisterPasswordToggleListener);
        }
        int i3 = Util.getResourceId("jzyx_other_reg_window_back", "id");
        ImageButton localImageButton1 = (ImageButton) findViewById(i3);
        if (localImageButton1 != null) {
            JZOtherRegisterRegisterListener localJZOtherRegisterRegisterListener = new JZOtherRegisterRegisterListener(this);
            localImageButton1.setOnClickListener(localJZOtherRegisterRegisterListener);
        }
        int n = Util.getResourceId("jzyx_other_reg_window_close", "id");
        ImageButton localImageButton2 = (ImageButton) findViewById(n);
        if (localImageButton2 != null) {
            JZOtherRegisterCancelListener localJZOtherRegisterCancelListener = new JZOtherRegisterCancelListener(this);
            localImageButton2.setOnClickListener(localJZOtherRegisterCancelListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key opens the phone screen, and the event is still handed to
     * super.
     */
    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == KeyEvent.KEYCODE_BACK)
            openPhoneActivity();
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
