/*
 * List adapter that shows one row per album folder, read straight from the static
 * JZAlbumActivity.albumFolders on every call, so notifyDataSetChanged is needed after that list
 * changes. Each row shows the folder name, its image count and a cover thumbnail loaded through
 * BitmapCache. Clicking the thumbnail hands the position, the activity's intent and the row's
 * overlay view to AlbumFolderClickListener.
 */
package com.zensatra.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatra.sdk.activity.JZAlbumActivity;

/**
 * 相册列表适配器，数据为JZAlbumActivity.albumFolders
 */
public final class AlbumAdapter extends BaseAdapter {
	Context context;
	private BitmapCache bitmapCache = new BitmapCache();
	/**
	 * Guards recycled rows: the bitmap is applied only while the view's tag still equals the path
	 * it was loaded for, so a late load for a row now showing another folder is dropped.
	 */
	private ImageCallback imageCallback = new ImageCallback() {
		@Override
		public void onLoadComplete(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};

	public AlbumAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null folder list counts as empty, so no rows show.
		return JZAlbumActivity.albumFolders == null ? 0 : JZAlbumActivity.albumFolders.size();
	}

	@Override
	public Object getItem(int position) {
		return JZAlbumActivity.albumFolders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the folder layout and keep their views in a ViewHolder on the row's
		// tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(Util.getResourceId("jzyx_plugin_camera_select_folder", "layout"), parent, false);
			holder = new ViewHolder(this);
			holder.badge = (ImageView) convertView.findViewById(Util.getResourceId("jzyx_file_back", "id"));
			holder.thumbnail = (ImageView) convertView.findViewById(Util.getResourceId("jzyx_file_image", "id"));
			holder.overlay = (ImageView) convertView.findViewById(Util.getResourceId("jzyx_choose_back", "id"));
			holder.nameText = (TextView) convertView.findViewById(Util.getResourceId("jzyx_camera_name", "id"));
			holder.countText = (TextView) convertView.findViewById(Util.getResourceId("jzyx_camera_filenum", "id"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlbumFolder folder = JZAlbumActivity.albumFolders.get(position);
		holder.nameText.setText(folder.name);
		holder.countText.setText(String.valueOf(folder.count));
		// The overlay is reset to hidden on each bind, whatever state a recycled row left it in.
		holder.overlay.setVisibility(View.GONE);
		if (folder.images == null || folder.images.isEmpty()) {
			// Clearing the tag makes any pending load for this recycled view fail the callback's
			// match, so a stale cover cannot replace the placeholder.
			holder.thumbnail.setTag(null);
			holder.thumbnail.setImageResource(Util.getResourceId("jzyx_plugin_camera_no_pictures", "drawable"));
		} else {
			ImageItem cover = folder.images.get(0);
			// The cover is the folder's first image, which AlbumManager orders newest first.
			holder.thumbnail.setTag(cover.path);
			bitmapCache.loadImage(holder.thumbnail, cover.thumbnailPath, cover.path, imageCallback);
		}
		// A new listener is made on each bind so that it carries the current position; the context
		// must be an Activity or the cast fails.
		holder.thumbnail.setOnClickListener(new AlbumFolderClickListener(this, position,
				((Activity) context).getIntent(), holder.overlay));
		return convertView;
	}
}
