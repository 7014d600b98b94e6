/*
 * Shows the account login and bind dialog, sized by the SDK's orientation. It reads the extras
 * "flag", "guestBindLogin" and "fromAction" into static fields and wires its buttons and register
 * link to listener objects. Only one instance is kept alive. The back key leads to
 * GuestUserCenterActivity when flag holds that class's simple name, and to StartActivity
 * otherwise.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.utils.Util;

public class BindAccountActivity extends BaseActivity {
    static BindAccountActivity instance = null;

    static String flag = "";
    private static String guestBindLogin = "";
    static String fromAction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done before initWindow and setContentView, because window features must be requested
        // before content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Landscape passes a width ratio of 0.5 and a height ratio of 0.9. Portrait passes 0.9 and
        // 0.6.
        if("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 0.5f, 0.9f, Gravity.CENTER);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.6f, Gravity.CENTER);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        int layoutId = Util.getResourceId("jzyx_bind_account", "layout");
        View layout = layoutInflater.inflate(layoutId, null);
        this.setContentView(layout);

        // Finishes any earlier live instance, so the static field always points at the newest one.
        if (instance != null && !instance.isFinishing())
            instance.finish();

        instance = this;
        bindService = new AccountService();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // guestBindLogin is replaced whenever extras exist; flag and fromAction keep their earlier
            // static values when their key is absent.
            if (extras.containsKey("flag"))
                flag = extras.getString("flag");
            // Bundle.getString returns null when the key is absent.
            guestBindLogin = extras.getString("guestBindLogin");

            if(extras.containsKey("fromAction"))
                fromAction = extras.getString("fromAction");
        }

        ImageButton backButton = (ImageButton) this.findViewById(Util.getResourceId("jzyx_bind_account_window_back", "id"));
        if(backButton != null)
            backButton.setOnClickListener(new BindAccountBackClickListener(this));

        ImageButton cancelButton = (ImageButton) this.findViewById(Util.getResourceId("jzyx_bind_account_window_close", "id"));
        if (cancelButton != null)
            cancelButton.setOnClickListener(new BindAccountCancelListener(this));

        EditText etAccount = (EditText) findViewById(Util.getResourceId("jzyx_bind_account_et_account", "id"));
        EditText etPassword = (EditText) findViewById(Util.getResourceId("jzyx_bind_account_et_pwd", "id"));

        // Pre-fills the account field with the guest login handed over by the caller.
        if(guestBindLogin != ""){
            etAccount.setText(guestBindLogin);
        }

        Button btn_bind = (Button)findViewById(Util.getResourceId("jzyx_bind_account_btn_login", "id"));
        // Opened from the guest user center, the same button is relabelled with the bind text.
        if(GuestUserCenterActivity.class.getSimpleName().equals(flag))
            btn_bind.setText(Util.getText("jzyx_login_btn_bind"));

        // The listener gets both fields and reads the entered account and password from them.
        btn_bind.setOnClickListener(new BindAccountSubmitListener(this, etAccount, etPassword));

        TextView textView = (TextView) findViewById(Util.getResourceId("jzyx_bind_account_tw_register", "id"));
        textView.setOnClickListener(new BindAccountRegisterClick(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * BaseActivity ignores back presses, so the instance is finished explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        instance.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Chooses the return screen from flag. For example, flag "GuestUserCenterActivity" leads
        // back there, and any other value leads to StartActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GuestUserCenterActivity.class.getSimpleName().equals(flag))
                navigateTo(GuestUserCenterActivity.class);
            else
                navigateTo(StartActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the target and finishes this activity, so the dialog is not left on the back stack.
     */
    void navigateTo(Class target) {
        Intent intent = new Intent();
        intent.setClass(this, target);
        this.startActivity(intent);
        finish();
    }

    AccountService bindService;
}
