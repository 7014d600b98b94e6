/*
 * Adds double-tap zoom, two-finger zoom and drag-when-zoomed to an ImageView. The constructor sets
 * MATRIX scale type and installs this object as the view's touch listener. Every event goes to the
 * scale detector, then the gesture detector, then the drag logic here. The user's zoom and pan
 * live in matrix, while the centered fit is rebuilt on each applyMatrix and then has matrix
 * applied on top.
 */
package com.zensatra.sdk.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 给ImageView加上双击缩放、双指缩放和放大后拖动
 */
final class ZoomImageView implements View.OnTouchListener, GestureDetector.OnDoubleTapListener,
		ScaleGestureDetector.OnScaleGestureListener {
	/**
	 * The pinch zoom is kept between 1x and 3x, and double-tap switches between 1x and 2x.
	 */
	static final float MIN_SCALE = 1.0F;
	static final float MID_SCALE = 2.0F;
	static final float MAX_SCALE = 3.0F;

	/**
	 * Holds only the user's zoom and pan. PhotoView resets it when a new image is set.
	 */
	final Matrix matrix = new Matrix();
	/**
	 * The view is held weakly, and each method returns early once it is gone.
	 */
	final WeakReference<ImageView> viewRef;
	View.OnLongClickListener longClickListener;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private final float[] values = new float[9];
	private float lastX;
	private float lastY;

	ZoomImageView(ImageView imageView) {
		viewRef = new WeakReference<ImageView>(imageView);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		gestureDetector = new GestureDetector(imageView.getContext(), new LongPressDetector(this));
		gestureDetector.setOnDoubleTapListener(this);
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
	}

	ImageView getImageView() {
		return viewRef.get();
	}

	/**
	 * Reads the x scale only. Every postScale here uses equal factors, so x and y stay the same.
	 */
	float getScale() {
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 先把图片居中适配到控件大小，再叠加缩放和拖动
	 */
	void applyMatrix() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		Matrix display = new Matrix();
		Drawable drawable = imageView.getDrawable();
		// With no drawable or an unmeasured view, the fit is skipped and only the user matrix is
		// shown.
		if (drawable != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
			display.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		// postConcat applies the zoom after the fit, so gesture focus points are in view
		// coordinates.
		display.postConcat(matrix);
		imageView.setImageMatrix(display);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 放大后单指拖动图片，此时不让ViewPager翻页
			if (getScale() > MIN_SCALE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				applyMatrix();
				if (v.getParent() != null) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			// The last point is tracked even when no drag happens, so a drag that starts later
			// does not jump.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing at base scale clears any pan left over from zooming out.
			if (getScale() <= MIN_SCALE) {
				matrix.reset();
				applyMatrix();
			}
			break;
		default:
			break;
		}
		// The gesture is always consumed so that its later events keep arriving here.
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return false;
		}
		float scale = getScale();
		// For example, a scale of 1.5 goes to 2, while a scale of 2 or 3 goes back to 1.
		float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
		imageView.post(new ZoomStepRunnable(this, scale, target, e.getX(), e.getY()));
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// For example, scale 2.5 with factor 1.5 would give 3.75, so the factor becomes 3 / 2.5 =
		// 1.2 and the result is exactly 3.
		if (scale * factor > MAX_SCALE) {
			factor = MAX_SCALE / scale;
		} else if (scale * factor < MIN_SCALE) {
			factor = MIN_SCALE / scale;
		}
		matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		applyMatrix();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
