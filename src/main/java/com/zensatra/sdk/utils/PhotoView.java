/*
 * An ImageView that attaches a ZoomImageView when it is built, so that touch zoom and drag work on
 * it. It reapplies the zoom matrix whenever the drawable or the view's size changes.
 */
package com.zensatra.sdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的预览图片
 */
public class PhotoView extends ImageView {
	private ZoomImageView zoom;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoom = new ZoomImageView(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can set a drawable before zoom is assigned, so this null check
		// keeps that early call from failing.
		if (zoom != null) {
			// A new image always starts unzoomed and unpanned, with only the fit-to-view base
			// left.
			zoom.matrix.reset();
			zoom.applyMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		zoom.applyMatrix();
	}
}
