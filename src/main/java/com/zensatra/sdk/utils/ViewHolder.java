/*
 * Caches the views of one AlbumAdapter row, so the adapter does not have to look them up again
 * when the row is reused.
 */
package com.zensatra.sdk.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	final AlbumAdapter adapter;
	
	ViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}

    public ImageView thumbnail;
    public ImageView badge;
    public TextView nameText;
    public ImageView overlay;
    public TextView countText;
}
