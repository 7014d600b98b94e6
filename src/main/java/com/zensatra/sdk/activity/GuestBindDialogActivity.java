/*
 * Shows a message dialog whose body text and button set come from the launching intent's extras.
 * rdesc is shown as the text. When rcode is 6001, a bind button wired to
 * GuestBindDialogLoginListener appears next to cancel. For any other code, the bind button is
 * hidden and cancel is relabelled as a confirm. The extras are stored in static fields, so they
 * outlive each instance until the next launch with extras overwrites them.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.utils.Util;

public class GuestBindDialogActivity extends BaseActivity {
    private static GuestBindDialogActivity current;
    /**
     * Static and package-visible, so its value persists across instances. It is set from the
     * guestBindLogin extra whenever the intent has extras.
     */
    static String guestBindLogin = "";
    private static String extraText = "";
    /**
     * Static: when an intent arrives with no extras at all, the description and code from the
     * previous launch are shown again.
     */
    private static String rdesc = "";
    private static int rcode = 0;

    private int visibleFlag = View.VISIBLE;

    private int goneFlag = View.GONE;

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
        if ("landscape".equals(JZYXSDK.getInstance().getOrientation())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            super.initWindow(savedInstanceState, 0.5f, 0.6f, Gravity.CENTER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            super.initWindow(savedInstanceState, 0.9f, 0.3f, Gravity.CENTER);
        }
        setContentView(getLayoutInflater().inflate(Util.getResourceId("jzyx_guest_bind_dialog", "layout"), null));
        if (!(current == null || current.isFinishing())) {
            current.finish();
        }
        current = this;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            guestBindLogin = extras.getString("guestBindLogin");
            rdesc = extras.getString("rdesc");
            // getInt yields 0 when rcode is missing, which takes the non-6001 path below.
            rcode = extras.getInt("rcode");
        }
        TextView textView = (TextView) findViewById(Util.getResourceId("jzyx_bind_dialog_guest_content", "id"));
        textView.setText(rdesc);
        Button bindButton = (Button) findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_sure", "id"));
        // Only code 6001 offers binding; otherwise hide it and turn cancel into a plain confirm
        if (rcode != 6001) {
            bindButton.setVisibility(this.goneFlag);
        }
        // The listener is attached even when the button is hidden, so it only matters on the 6001
        // path.
        bindButton.setOnClickListener(new GuestBindDialogLoginListener(this));
        Button cancelButton = (Button) findViewById(Util.getResourceId("jzyx_bind_dialog_guest_btn_cancel", "id"));
        // Same check as above: without a bind option, cancel is the only action and is labelled as
        // a confirm.
        if (rcode != 6001) {
            cancelButton.setText("确定");
        }
        cancelButton.setOnClickListener(new GuestBindDialogCloseListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
