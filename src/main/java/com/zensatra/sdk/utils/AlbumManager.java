/*
 * Reads every image in the device's external media store and groups the images into album folders
 * by bucket name. init must be called with a context before getFolders, which uses the stored
 * ContentResolver. getFolders first loads a map from image id to thumbnail file path. It then
 * walks the images newest first, attaching each item's thumbnail path and appending the item to
 * its bucket's folder. Folders keep the order in which their first image was met.
 */
package com.zensatra.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从系统媒体库读取图片，按相册（所在目录）分组
 */
public final class AlbumManager {
	private static AlbumManager instance;
	private ContentResolver resolver;

	private AlbumManager() {
	}

	public static synchronized AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 每次重新查询，最新的图片在前
	 */
	public List<AlbumFolder> getFolders() {
		HashMap<String, String> thumbnails = getThumbnails();
		LinkedHashMap<String, AlbumFolder> folders = new LinkedHashMap<String, AlbumFolder>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.path = cursor.getString(1);
					item.displayName = cursor.getString(2);
					item.thumbnailPath = thumbnails.get(item.imageId);
					String bucket = cursor.getString(3);
					// Rows without a file path are skipped, and a null bucket name puts the image
					// into one shared unnamed folder.
					if (item.path == null) {
						continue;
					}
					if (bucket == null) {
						bucket = "";
					}
					AlbumFolder folder = folders.get(bucket);
					if (folder == null) {
						folder = new AlbumFolder();
						folder.name = bucket;
						folder.images = new ArrayList<ImageItem>();
						folders.put(bucket, folder);
					}
					folder.images.add(item);
					// count is refreshed on each add, so it matches the image list size; for
					// example, three images in one bucket give a count of 3.
					folder.count = folder.images.size();
				}
			} finally {
				cursor.close();
			}
		}
		// A new list is returned on each call; when the query gives no cursor, the list is empty.
		return new ArrayList<AlbumFolder>(folders.values());
	}

	private HashMap<String, String> getThumbnails() {
		HashMap<String, String> thumbnails = new HashMap<String, String>();
		String[] columns = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		Cursor cursor = null;
		try {
			cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
			// Each row maps an image id to a thumbnail path; a duplicate image id keeps the last
			// row read.
			while (cursor != null && cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
		} catch (RuntimeException e) {
			// 没有缩略图表时直接读原图
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return thumbnails;
	}
}
