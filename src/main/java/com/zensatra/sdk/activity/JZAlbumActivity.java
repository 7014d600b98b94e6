/*
 * Shows a grid of every image that AlbumManager finds, merged across all folders, and lets the
 * user pick images into the shared static SelectionHolder.selectedImages list. The OK button shows
 * the picked count against the remaining quota, which is ActivityStack.maxCount minus the paths
 * already in ImageSelection.imagePaths. refreshSelectionState makes the preview and OK buttons
 * active or grey depending on whether anything is picked. The activity registers itself in
 * ActivityStack.activities, and separate listener classes handle adapter selection and the
 * preview, OK and cancel buttons. Selection lives in static lists, so onRestart recomputes the
 * buttons from it.
 */
package com.zensatra.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.AlbumFolder;
import com.zensatra.sdk.utils.AlbumManager;
import com.zensatra.sdk.utils.ImageItem;
import com.zensatra.sdk.utils.ImageSelectAdapter;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class JZAlbumActivity extends BaseActivity {
    /**
     * Static placeholder bitmap, decoded again from a drawable on every onCreate.
     */
    public static Bitmap noPicturesBitmap;
    /**
     * Folders from AlbumManager, replaced on each onCreate; allImages is built from them.
     */
    public static List<AlbumFolder> albumFolders;

    Intent intent;

    private GridView gridView;

    private ImageSelectAdapter adapter;

    Button okButton;

    private TextView emptyText;

    private AlbumManager albumManager;

    ArrayList<ImageItem> allImages;

    private Context context;

    private Button cancelButton;

    private Button previewButton;

    // Removes the image from the selection and updates the counter; returns whether it was selected
    static boolean removeFromSelection(JZAlbumActivity activity, ImageItem item) {
        boolean removed;
        if (SelectionHolder.selectedImages.contains(item)) {
            SelectionHolder.selectedImages.remove(item);
            int leave = ActivityStack.maxCount - ImageSelection.imagePaths.size();
            activity.okButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + leave + ")");
            removed = true;
        } else {
            removed = false;
        }
        return removed;
    }

    /**
     * The denominator is the remaining quota, not a fixed limit. With at least one pick, both
     * buttons are pressed, clickable and white; with none, they are unclickable and drawn in a
     * light grey.
     */
    public final void refreshSelectionState() {
        int leave;
        if (SelectionHolder.selectedImages.size() > 0) {
            leave = ActivityStack.maxCount - ImageSelection.imagePaths.size();
            this.okButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + leave + ")");
            this.previewButton.setPressed(true);
            this.okButton.setPressed(true);
            this.previewButton.setClickable(true);
            this.okButton.setClickable(true);
            this.okButton.setTextColor(Color.WHITE);
            this.previewButton.setTextColor(Color.WHITE);
            return;
        }
        leave = ActivityStack.maxCount - ImageSelection.imagePaths.size();
        this.okButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + leave + ")");
        this.previewButton.setPressed(false);
        this.previewButton.setClickable(false);
        this.okButton.setPressed(false);
        this.okButton.setClickable(false);
        this.okButton.setTextColor(Color.parseColor("#E1E0DE"));
        this.previewButton.setTextColor(Color.parseColor("#E1E0DE"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Util.getResourceId("jzyx_plugin_camera_album", "layout"));
        ActivityStack.activities.add(this);
        this.context = this;
        noPicturesBitmap = BitmapFactory.decodeResource(getResources(), Util.getResourceId("jzyx_plugin_camera_no_pictures", "drawable"));
        this.albumManager = AlbumManager.getInstance();
        // init runs with the application context before getFolders reads the folders from the
        // manager.
        this.albumManager.init(getApplicationContext());
        albumFolders = this.albumManager.getFolders();
        this.allImages = new ArrayList<>();
        // Folder order is kept: the grid shows the first folder's images, then the second's, and
        // so on.
        for (int i = 0; i < albumFolders.size(); i++) {
            this.allImages.addAll(albumFolders.get(i).images);
        }
        this.cancelButton = (Button) findViewById(Util.getResourceId("jzyx_camera_list_cancel", "id"));
        this.cancelButton.setOnClickListener(new JZAlbumCloseListener(this));
        this.previewButton = (Button) findViewById(Util.getResourceId("jzyx_camera_list_preview", "id"));
        this.previewButton.setOnClickListener(new JZAlbumPreviewListener(this));
        this.intent = getIntent();
        this.gridView = (GridView) findViewById(Util.getResourceId("jzyx_camera_list_myGrid", "id"));
        // The adapter receives both the merged image list and the shared static selection list.
        this.adapter = new ImageSelectAdapter(this, this.allImages, SelectionHolder.selectedImages);
        this.gridView.setAdapter(this.adapter);
        this.emptyText = (TextView) findViewById(Util.getResourceId("jzyx_camera_list_myText", "id"));
        // The empty text replaces the grid when no images were found.
        this.gridView.setEmptyView(this.emptyText);
        this.okButton = (Button) findViewById(Util.getResourceId("jzyx_camera_list_ok_button", "id"));
        int leave = ActivityStack.maxCount - ImageSelection.imagePaths.size();
        Util.logD("还允许上传个数:" + leave);
        // This first text counts ImageSelection.imagePaths; refreshSelectionState below overwrites it
        // with the selected count.
        this.okButton.setText("(" + ImageSelection.imagePaths.size() + "/" + leave + ")");
        this.adapter.setListener(new JZAlbumSelectionListener(this));
        this.okButton.setOnClickListener(new JZAlbumToServiceCenterListener(this));
        refreshSelectionState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes. Returning false without calling super leaves every other key
        // unhandled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onRestart() {
        // The shared selection can change while this activity is stopped, so the button state is
        // recomputed before the restart continues.
        refreshSelectionState();
        super.onRestart();
    }
}
