/*
 * Touch handler on the guest user center that opens LoginActivity with flag
 * "GuestUserCenterActivity" when a touch is released.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zensatra.sdk.utils.Util;

final class GuestUserCenterTouchListener implements View.OnTouchListener {
    final GuestUserCenterActivity activity;
    /**
     * Only checked for null; the screen started is LoginActivity whatever class is held here.
     */
    final Class targetClass;

    GuestUserCenterTouchListener(GuestUserCenterActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Resources resources = activity.getResources();

        Drawable gray = resources.getDrawable(Util.getResourceId("jzyx_next_gray", "drawable"));
        Drawable white = resources.getDrawable(Util.getResourceId("jzyx_next_white", "drawable"));
        int width = gray.getMinimumWidth();
        int height = gray.getMinimumHeight();

        // Acts only on ACTION_UP with a non-null target; down, move and cancel events start
        // nothing.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() == MotionEvent.ACTION_UP && (targetClass != null)) {
            Intent intent = new Intent(activity, LoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "GuestUserCenterActivity");
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }

        // Returning true consumes every event, so click listeners on the same view do not fire.
        return true;
    }
}
