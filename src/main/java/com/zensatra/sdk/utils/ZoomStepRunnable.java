/*
 * Animates a zoom toward a target scale. Each run multiplies the owner's matrix by a fixed factor
 * around a pivot, and once the target is passed it snaps to the exact target.
 */
package com.zensatra.sdk.utils;

import android.widget.ImageView;

/**
 * 缩放任务，分步进行
 */
final class ZoomStepRunnable implements Runnable {
	final ZoomImageView owner;
	private final float scaleStep;
	private final float pivotX;
	private final float pivotY;
	private final float targetScale;

	public ZoomStepRunnable(ZoomImageView owner, float currentScale, float targetScale, float pivotX, float pivotY) {
		this.owner = owner;
		this.targetScale = targetScale;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		// Direction is fixed once: 1.07 to grow, otherwise 0.93, including when both scales are
		// equal.
		if (currentScale < targetScale) {
			this.scaleStep = (1.07F);
		} else {
			this.scaleStep = (0.93F);
		}
	}

	@Override
	public final void run() {
		ImageView imageView = owner.getImageView();
		if (imageView != null) {
			owner.matrix.postScale(scaleStep, scaleStep, pivotX, pivotY);

			owner.applyMatrix();

			float currentScale = owner.getScale();

			// Example from 1.0 to 2.0: ten steps reach about 1.967 and the eleventh about 2.105,
			// so the else branch applies 2/2.105 ≈ 0.950 to land on 2.0.
			if ((scaleStep > 1.0F && currentScale < targetScale) || (1.0F > scaleStep && targetScale < currentScale)) {
				ViewAnimator.animate(imageView, this);
			} else {
				float deltaScale = targetScale / currentScale;
				owner.matrix.postScale(deltaScale, deltaScale, pivotX, pivotY);
				owner.applyMatrix();
			}
		}
	}
}
