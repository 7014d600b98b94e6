/*
 * Supplies grid cells for picking photos. Each cell shows an item's image through a BitmapCache,
 * or a no-pictures drawable for the camera_default placeholder, plus a toggle and a choose button
 * whose state mirrors whether the item is in the selected list. Toggle clicks go to an
 * ItemCheckListener built on each bind from this adapter and the cell's choose button. Both lists
 * are held by reference, so changes the caller makes to them show on the next redraw.
 */
package com.zensatra.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 图片选择列表适配器
 */
public final class ImageSelectAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();
	private Context						context;

	ArrayList<ImageItem> items;

	BitmapCache bitmapCache;
	ImageCallback imageCallback;
	private ArrayList<ImageItem> selectedItems;

	PhotoToggleListener listener;
	private DisplayMetrics metrics;
	
	/**
	 * The context is cast to Activity to read display metrics, so passing any other Context throws
	 * ClassCastException.
	 */
	public ImageSelectAdapter(final Context context, final ArrayList<ImageItem> data, final ArrayList<ImageItem> selected) {
		imageCallback = new AlbumImageCallbackImpl(this);
		this.context = context;
		bitmapCache = new BitmapCache();
		items = data;
		selectedItems = selected;
		
		metrics = new DisplayMetrics();
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public final void setListener(final PhotoToggleListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		ItemHolder holder;
		View view;
		if (convertView == null) {
			holder = new ItemHolder();
			view = LayoutInflater.from(context).inflate(Util.getResourceId("jzyx_plugin_camera_select_imageview", "layout"), parent, false);
			holder.imageView = (ImageView) view.findViewById(Util.getResourceId("jzyx_image_select_view", "id"));
			holder.toggleButton = (ToggleButton) view.findViewById(Util.getResourceId("jzyx_image_toggle_button", "id"));
			holder.chooseButton = (Button) view.findViewById(Util.getResourceId("jzyx_image_choosedbt", "id"));

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemHolder) view.getTag();
		}

		// Falls back to the placeholder path when position is past the end of items, which selects
		// the no-pictures drawable below.
		String path = "camera_default";
		if (items != null && items.size() > position)
			path = items.get(position).path;

		if (path.contains("camera_default")) {
			holder.imageView.setImageResource(Util.getResourceId("jzyx_plugin_camera_no_pictures", "drawable"));
		} else {
			ImageItem item = items.get(position);
			// The tag is rewritten on every bind because a recycled view still carries the path of
			// the row it showed before.
			holder.imageView.setTag(item.path);
			bitmapCache.loadImage(holder.imageView, item.thumbnailPath, item.path, imageCallback);
		}

		// Position tags are reset on each bind for the same reason: convert views move between
		// rows.
		holder.toggleButton.setTag(Integer.valueOf(position));
		holder.chooseButton.setTag(Integer.valueOf(position));
		holder.toggleButton.setOnClickListener(new ItemCheckListener(this, holder.chooseButton));

		// Selection uses List.contains, so it depends on ImageItem equality; a selected item shows
		// checked with its choose button visible, otherwise unchecked with the button gone.
		if (selectedItems.contains(items.get(position))) {
			holder.toggleButton.setChecked(true);
			holder.chooseButton.setVisibility(View.VISIBLE);
		} else {
			holder.toggleButton.setChecked(false);
			holder.chooseButton.setVisibility(View.GONE);
		}

		return view;
	}
}
