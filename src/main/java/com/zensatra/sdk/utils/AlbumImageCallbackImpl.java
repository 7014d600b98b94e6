/*
 * Puts a loaded bitmap into an ImageView only if the view still belongs to the same image. It
 * compares the path passed with the bitmap against the view's tag. A recycled view that was given
 * a new path then keeps its newer image.
 */
package com.zensatra.sdk.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

final class AlbumImageCallbackImpl implements ImageCallback {
	final ImageSelectAdapter adapter;
	
	AlbumImageCallbackImpl(ImageSelectAdapter adapter) {
		this.adapter = adapter;
	}

	/**
     * ImageView 回调
     * get path, compare with the imageView's tag
     */
    @Override
    public void onLoadComplete(ImageView thumbnailImage, Bitmap bitmap, Object... params) {
        if (thumbnailImage == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }
        // Callers must pass the image path as the first extra argument. If no extra is passed,
        // this line throws.
        String path = (String) params[0];
        // 通过此方法来避免图片错位
        if (path != null && path.equals(thumbnailImage.getTag())) {
            thumbnailImage.setImageBitmap(bitmap);
        } else {
            Log.e(adapter.tag, "callback, bmp not match");
        }
    }
}
