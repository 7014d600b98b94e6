/*
 * Shows the guest-login prompt as a centred window whose size fractions depend on the SDK
 * orientation setting. Its back button is wired to GuestBackToStartListener and its confirm button
 * to GuestLoginListener. A static current field keeps one live instance, and startAndFinish is a
 * helper that opens another activity and closes the given one.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

/**
 * 游客页面
 *
 */
public class GuestActivity extends BaseActivity {
    /**
     * Latest instance. A new onCreate finishes the previous one if it is still alive.
     */
    static GuestActivity current;

    // Opens the given activity and closes this one
    static void startAndFinish(GuestActivity activity, Class c) {
        activity.startActivity(new Intent(activity, c));
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super handles back, the instance held in current is also finished; this is this
        // activity unless another one has been created since.
        current.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // Each orientation passes its own pair of fractions to initWindow, smaller than the
            // password-recovery window in both cases.
            super.initWindow(savedInstanceState, 0.5f, 0.6f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.3f, Gravity.CENTER);
        }
        setContentView(getLayoutInflater().inflate(Util.getResourceId("jzyx_guest", "layout"), null));
        //只允许活跃一个实例
        if (current != null && !current.isFinishing()) {
            current.finish();
        }
        current = this;
        findViewById(Util.getResourceId("jzyx_guest_btn_back", "id")).setOnClickListener(new GuestBackToStartListener(this));
        findViewById(Util.getResourceId("jzyx_guest_btn_sure", "id")).setOnClickListener(new GuestLoginListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
