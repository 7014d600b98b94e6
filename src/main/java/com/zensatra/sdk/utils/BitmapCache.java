/*
 * Loads album thumbnails off the main thread and caches them by path. loadImage answers at once
 * from the cache when it can. Otherwise it queues a decode on a single background thread shared by
 * all instances, stores the result under a soft reference, and posts the callback to the main
 * looper. The map is locked because the worker writes it while other threads read it.
 */
package com.zensatra.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图的加载与缓存：后台读取，缓存后在主线程回调
 */
public final class BitmapCache {
	/** 缩略图的最大边长 */
	private static final int THUMB_SIZE = 256;
	/**
	 * Being static and single-threaded, this executor runs decodes one at a time in request order
	 * across every cache.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 有系统缩略图时读缩略图，否则缩小读取原图；回调的params[0]为sourcePath
	 */
	public void loadImage(final ImageView imageView, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}
		// The key is the thumbnail path when there is one, else the source path; the callback
		// always receives sourcePath.
		final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		Bitmap cached = get(key);
		if (cached != null) {
			// A cache hit calls back synchronously on the calling thread.
			callback.onLoadComplete(imageView, cached, sourcePath);
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (!TextUtils.isEmpty(thumbPath)) {
					bitmap = decode(thumbPath);
				}
				if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
					bitmap = decode(sourcePath);
				}
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(key, new SoftReference<Bitmap>(bitmap));
					}
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The callback also runs with a null result, so callers must handle a
						// missing bitmap.
						callback.onLoadComplete(imageView, result, sourcePath);
					}
				});
			}
		});
	}

	private Bitmap get(String key) {
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(key);
			return ref == null ? null : ref.get();
		}
	}

	static Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while both halved sides stay at least 256. Example: 2000x1500 goes to
		// 2, then 4; 2000/8=250 stops the loop, so the decode is about 500x375.
		while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
