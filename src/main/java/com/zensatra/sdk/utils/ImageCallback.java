/*
 * Callback that BitmapCache invokes when a load finishes; the bitmap can be null when decoding
 * failed.
 */
package com.zensatra.sdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成回调，params[0]为加载时传入的图片路径
 */
public interface ImageCallback {
	void onLoadComplete(ImageView imageView, Bitmap bitmap, Object... params);
}
