/*
 * Forwards a long press from the gesture detector to the owner's long-click listener, if one is
 * set, passing the view held in the owner's viewRef.
 */
package com.zensatra.sdk.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LongPressDetector extends GestureDetector.SimpleOnGestureListener {
	final ZoomImageView owner;

	LongPressDetector(ZoomImageView owner) {
		this.owner = owner;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		if (owner.longClickListener != null) {
			owner.longClickListener.onLongClick(owner.viewRef.get());
		}
	}

}
