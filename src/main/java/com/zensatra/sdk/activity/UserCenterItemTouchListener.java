/*
 * Touch handler for one user-center menu row: pressing swaps the row's trailing arrow to the white
 * icon, and releasing restores the gray one and then opens the row's target screen unless that
 * row's email or phone is already bound.
 */
package com.zensatra.sdk.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zensatra.sdk.utils.Util;

final class UserCenterItemTouchListener implements View.OnTouchListener {

    final UserCenterActivity activity;

    final View               view;

    /**
     * Row position: 1 is checked against the activity's email and 2 against its phone, and any
     * other value skips both checks.
     */
    final int                index;

    final Class              targetClass;

    UserCenterItemTouchListener(final UserCenterActivity activity, final View view, final int index, final Class targetClass) {
        this.activity = activity;
        this.view = view;
        this.index = index;
        this.targetClass = targetClass;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        Drawable grayDrawable = null;
        Drawable whiteDrawable = null;
        grayDrawable = this.activity.getResources().getDrawable(Util.getResourceId("jzyx_center_next_gray", "drawable"));
        whiteDrawable = this.activity.getResources().getDrawable(Util.getResourceId("jzyx_next_white", "drawable"));
        // Both arrows are sized to the gray icon's minimum size, because setCompoundDrawables
        // draws nothing for a drawable whose bounds were never set.
        final int w = grayDrawable.getMinimumWidth();
        final int h = grayDrawable.getMinimumHeight();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            ((TextView) this.view).setTextColor(this.activity.getResources().getColor(Util.getResourceId("jzyx_blue", "color")));
            whiteDrawable.setBounds(0, 0, w, h);
            ((TextView) this.view).setCompoundDrawables(null, null, whiteDrawable, null);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            ((TextView) this.view).setTextColor(this.activity.getResources().getColor(Util.getResourceId("jzyx_blue", "color")));
            grayDrawable.setBounds(0, 0, w, h);
            ((TextView) this.view).setCompoundDrawables(null, null, grayDrawable, null);

            // For example, index 1 with a non-blank email shows the already-bound toast and stays
            // put, while index 1 with a blank email opens targetClass, unless it is null, and
            // finishes the user center.
            if (this.index == 1 && Util.isNotBlank(this.activity.email)) {
                Util.showToast(Util.getText("jzyx_user_center_email_error_bind_already"));
            } else if (this.index == 2 && Util.isNotBlank(this.activity.phone)) {
                Util.showToast(Util.getText("jzyx_user_center_phone_error_bind_already"));
            } else {
                if (this.targetClass != null) {
                    final Intent intent = new Intent();
                    intent.setClass(this.activity, this.targetClass);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
            }
        }

        // Returning true consumes every event, including moves and cancels that change nothing, so
        // the view's own click handling never runs.
        return true;
    }

}
