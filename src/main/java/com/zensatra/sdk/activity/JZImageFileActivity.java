/*
 * Shows a grid backed by AlbumAdapter under a fixed title, with a cancel button handled by
 * JZImageFileClickListener. Unlike the album and gallery screens, it extends Activity directly,
 * but like them it adds itself to ActivityStack.activities on creation.
 */
package com.zensatra.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.AlbumAdapter;
import com.zensatra.sdk.utils.Util;

public class JZImageFileActivity extends Activity {

    private Button cancelButton;

    private Context context;

    private AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Util.getResourceId("jzyx_plugin_camera_image_file", "layout"));
        // Registered in the same shared ActivityStack list as the album and gallery screens.
        ActivityStack.activities.add(this);
        this.context = this;
        this.cancelButton = (Button) findViewById(Util.getResourceId("jzyx_select_camera_cancel", "id"));
        this.cancelButton.setOnClickListener(new JZImageFileClickListener(this));
        GridView gridView = (GridView) findViewById(Util.getResourceId("jzyx_select_camera_fileGridView", "id"));
        ((TextView) findViewById(Util.getResourceId("jzyx_select_camera_headerTitle", "id"))).setText("选择相册");
        this.adapter = new AlbumAdapter(this);
        gridView.setAdapter(this.adapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the default handling, so back finishes the activity in the usual way.
        return super.onKeyDown(keyCode, event);
    }
}
