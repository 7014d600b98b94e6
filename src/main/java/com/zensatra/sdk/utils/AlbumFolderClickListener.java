/*
 * Opens the photo list for one album folder when its row is clicked. It passes the folder's images
 * to JZShowAllPhotoActivity through that activity's static photoList field, not through the
 * intent. It passes only the folder name as an extra. It then shows the imageView handed in at
 * construction.
 */
package com.zensatra.sdk.utils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zensatra.sdk.activity.JZAlbumActivity;
import com.zensatra.sdk.activity.JZShowAllPhotoActivity;

import java.util.ArrayList;

final class AlbumFolderClickListener implements View.OnClickListener {
	final AlbumAdapter adapter;
	private int position;
	private Intent intent;
	private ImageView imageView;

	public AlbumFolderClickListener(AlbumAdapter adapter, int position, Intent intent, ImageView imageView) {
		this.adapter = adapter;
        this.position = position;
        this.intent = intent;
        this.imageView = imageView;
	}

    @Override
    public void onClick(View v) {
        // The images list must really be an ArrayList, or this cast throws ClassCastException.
        JZShowAllPhotoActivity.photoList = (ArrayList<ImageItem>) JZAlbumActivity.albumFolders.get(position).images;

        Intent intent = new Intent();
        // position must index JZAlbumActivity.albumFolders, or these lookups throw.
        intent.putExtra("folderName", JZAlbumActivity.albumFolders.get(position).name);

        intent.setClass(adapter.context, JZShowAllPhotoActivity.class);
        adapter.context.startActivity(intent);
        // This runs after startActivity, so the view becomes visible while the new screen is
        // launching.
        imageView.setVisibility(View.VISIBLE);

    }
}
