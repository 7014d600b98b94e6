/*
 * Shows a full-screen account page for a guest user, choosing a landscape or portrait layout from
 * the SDK's orientation setting. It shows the session account name after a fixed guest prefix. It
 * attaches a touch listener, given LoginActivity.class, to the bind text. The close and logout
 * buttons are wired to their listener classes. A static current field keeps one live instance, and
 * the back button finishes it after the default handling.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.Util;

public class GuestUserCenterActivity extends BaseActivity {
    static GuestUserCenterActivity current;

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
        // The window is set to the full screen here, and again with the same values in each
        // orientation branch.
        super.initWindow(savedInstanceState, 1.0f, 1.0f, Gravity.CENTER);
        // Both must be set before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 1.0f, 1.0f, Gravity.CENTER);
            // Each orientation inflates its own layout; both must contain the close, account, bind
            // and logout views used below.
            setContentView(getLayoutInflater().inflate(Util.getResourceId("jzyx_guest_user_center_land", "layout"), null));
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 1.0f, 1.0f, Gravity.CENTER);
            setContentView(getLayoutInflater().inflate(Util.getResourceId("jzyx_guest_user_center", "layout"), null));
        }
        //只允许活跃一个实例
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
        current = this;
        ImageButton closeButton = (ImageButton) findViewById(Util.getResourceId("jzyx_guest_user_center_window_close", "id"));
        if (closeButton != null) {
            closeButton.setOnClickListener(new GuestUserCenterCloseListener(this));
        }
        ((TextView) findViewById(Util.getResourceId("jzyx_guest_user_center_text_account", "id"))).setText("游客" + UserSession.getAccountName());
        TextView textView = (TextView) findViewById(Util.getResourceId("jzyx_guest_user_center_bind", "id"));
        // A touch listener rather than a click listener handles the bind text; it is built with
        // this activity and LoginActivity.class.
        textView.setOnTouchListener(new GuestUserCenterTouchListener(this, LoginActivity.class));
        findViewById(Util.getResourceId("jzyx_guest_user_center_btn_logout", "id")).setOnClickListener(new GuestUserCenterRememberLoginListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes straight to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
