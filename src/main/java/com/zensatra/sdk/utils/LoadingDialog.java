/*
 * Shows a dialog with a spinning image, for use while work is in progress. onCreate builds the
 * spinner and its rotation animation. show() starts the rotation. The back key only hides the
 * dialog, and touches outside it are ignored.
 */
package com.zensatra.sdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class LoadingDialog extends Dialog {
	
	Context context;
	ImageView spinner;
	Animation rotateAnimation;

	public LoadingDialog(Context context) {
		super(context, Util.getResourceId("JZDialogLoading", "style"));
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(-1);
		super.onCreate(savedInstanceState);

		rotateAnimation = AnimationUtils.loadAnimation(getContext(), Util.getResourceId("jzyx_rotate_repeat", "anim"));
		// A linear interpolator keeps the rotation speed constant, so there is no easing as each
		// turn repeats.
		rotateAnimation.setInterpolator(new LinearInterpolator());

		spinner = new ImageView(context);
		spinner.setImageResource(Util.getResourceId("jzyx_loading_img", "drawable"));
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		
		params.gravity = Gravity.CENTER;
		addContentView(spinner, params);
		
		// Without this, a tap outside the dialog would cancel the loading indicator.
		setCanceledOnTouchOutside(false);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// hide() keeps the dialog's window, so a later show() reuses it. Returning true
        	// consumes the key so the default cancel does not run.
        	hide();
            return true;
        }
        return false;
    }
    
	@Override
	public void show() {
		super.show();
		// spinner and rotateAnimation are set in onCreate, which Dialog runs during the first
		// super.show(). This call must therefore come after it.
		spinner.startAnimation(rotateAnimation);
	}
}
