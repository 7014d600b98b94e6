/*
 * Holds the album's current selection as shared static state, with a counter kept alongside it.
 * Also decodes image files at a reduced size.
 */
package com.zensatra.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册中当前选中的图片
 */
public final class SelectionHolder {
	public static final ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
	public static int count = 0;

	/**
	 * 按不超过1000像素的边长缩小读取图片
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the power-of-two sample until both sides fit in 1000 pixels. For example,
		// 3000x2000 gives 1500x1000 at 2, which still fails on width, so the loop stops at 4 with
		// 750x500.
		while (options.outWidth / sample > 1000 || options.outHeight / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// A file that cannot be decoded, including a missing one, is reported as IOException
		// instead of a null bitmap.
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
