/*
 * Runs a task on the view's next animation frame.
 */
package com.zensatra.sdk.utils;

import android.view.View;

/**
 * 在下一帧动画时执行
 */
final class ViewAnimator {
	static void animate(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
