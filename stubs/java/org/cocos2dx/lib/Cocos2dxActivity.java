/*
 * Stand-in for the Cocos2d-x engine's activity org.cocos2dx.lib.Cocos2dxActivity (the game engine
 * cannot be had here). It shows a plain surface in place of the GL view and has no GL thread:
 * runOnGLThread queues the work on the UI thread's queue.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;
	public SurfaceView mGLSurfaceView;
	private Handler mGLHandler;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		mGLHandler = new Handler();
		mGLSurfaceView = new SurfaceView(this);
		mGLSurfaceView.setFocusableInTouchMode(true);
		setContentView(mGLSurfaceView);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLHandler.post(runnable);
	}
}
