/*
 * A ViewPager whose touch handling drops an IllegalArgumentException from the base class and
 * reports the event as not handled. Both the handling path and the intercept path are wrapped.
 */
package com.zensatra.sdk.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 多点缩放图片时ViewPager会抛出IllegalArgumentException，这里忽略该异常
 */
public class ViewPagerFixed extends ViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false ends this event's handling by the pager instead of letting the
			// exception reach the app.
			return false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// When interception fails, the event goes on to the child, for example the zooming
			// image.
			return false;
		}
	}
}
