package com.zensatra.sdk.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final AlbumAdapter adapter;
	
	private ViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; it only forwards to the private constructor.
	 */
	ViewHolder(AlbumAdapter adapter, byte unused) {
		this(adapter);
	}

    public ImageView thumbnail;
    public ImageView badge;
    public TextView nameText;
    public ImageView overlay;
    public TextView countText;
}
