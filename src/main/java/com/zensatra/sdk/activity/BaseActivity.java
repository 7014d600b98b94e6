/*
 * Base class for the SDK's dialog-style activities. It applies a stored window gravity after
 * creation, ignores the back button by default, and provides empty countdown hooks that subclasses
 * override.
 */
package com.zensatra.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

public class BaseActivity extends Activity {

	/**
	 * Subclasses call this in place of super.onCreate. It records the values, then calls
	 * Activity.onCreate directly, bypassing BaseActivity.onCreate, and applies the gravity.
	 */
	protected final void initWindow(Bundle savedInstanceState, float widthRatio, float heightRatio, int gravity) {
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
		this.gravity = gravity;

		super.onCreate(savedInstanceState);

		this.applyGravity();
	}

	private float widthRatio = 1.0f;
	private float heightRatio = 0.5f;
	private int gravity = Gravity.BOTTOM;

	private void applyGravity() {
		this.getWindow().setGravity(gravity);
	}

	/**
	 * Empty, so a back press does nothing unless a subclass finishes the activity itself.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.applyGravity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	////////////////////////////////////////////////////////////////////////////////////////////////
	// 计时功能接口
	////////////////////////////////////////////////////////////////////////////////////////////////

	public void startCountdown(long millisInFuture) {
	}

	public void onCountdownFinished() {
	}

}
