/*
 * Shows the selected images full screen in a swipeable pager, one PhotoView per entry of
 * SelectionHolder.selectedImages, opening at the page given by the ID extra. The send button
 * repeats the album's count and quota text, or is greyed when nothing is selected. Back, send and
 * delete clicks and page changes go to listener classes that receive this activity. The from extra
 * records the opening screen; when it is ServiceCenterActivity, the back button is relabelled and
 * the back key resets that screen's image path before finishing.
 */
package com.zensatra.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.PhotoView;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;
import com.zensatra.sdk.utils.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JZGalleryActivity extends BaseActivity {
    public List<Bitmap> bitmaps = new ArrayList();

    JZGalleryPagerAdapter pagerAdapter;

    Button sendButton;

    ViewPagerFixed pager;

    /**
     * Created only inside the selection loop, so it stays null when nothing is selected and the
     * adapter then receives null.
     */
    ArrayList<View> pageViews = null;

    Intent intent;

    String from = "";

    int currentIndex = 0;

    private Button backButton;

    private Button deleteButton;

    private int position;

    private Context context;
    public List<String> imageNames = new ArrayList();
    public List<String> imagePaths = new ArrayList();
    /**
     * Built with this activity when the instance is constructed, and attached to the pager in
     * onCreate.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new JZGalleryPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(Util.getResourceId("jzyx_plugin_camera_gallery", "layout"));
        ActivityStack.activities.add(this);
        this.context = this;
        this.backButton = (Button) findViewById(Util.getResourceId("jzyx_gallery_back", "id"));
        this.sendButton = (Button) findViewById(Util.getResourceId("jzyx_send_button", "id"));
        this.deleteButton = (Button) findViewById(Util.getResourceId("jzyx_gallery_del", "id"));
        this.backButton.setOnClickListener(new JZGalleryBackListener(this));
        this.sendButton.setOnClickListener(new JZGalleryBackClickListener(this));
        this.deleteButton.setOnClickListener(new JZGalleryDeleteListener(this));
        this.intent = getIntent();
        Bundle extras = this.intent.getExtras();
        // The position extra must be a string holding an integer. Integer.parseInt throws
        // NumberFormatException when it is missing or not numeric.
        this.position = Integer.parseInt(this.intent.getStringExtra("position"));
        // Same rule as the album's OK button, with leave computed as maxCount minus
        // ImageSelection.imagePaths.size().
        if (SelectionHolder.selectedImages.size() > 0) {
            int leave = ActivityStack.maxCount - ImageSelection.imagePaths.size();
            this.sendButton.setText("(" + SelectionHolder.selectedImages.size() + "/" + leave + ")");
            this.sendButton.setPressed(true);
            this.sendButton.setClickable(true);
            this.sendButton.setTextColor(Color.WHITE);
        } else {
            this.sendButton.setPressed(false);
            this.sendButton.setClickable(false);
            this.sendButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
        this.pager = (ViewPagerFixed) findViewById(Util.getResourceId("jzyx_gallery01", "id"));
        this.pager.setOnPageChangeListener(this.pageChangeListener);
        for (int i = 0; i < SelectionHolder.selectedImages.size(); i++) {
            Bitmap bitmap = SelectionHolder.selectedImages.get(i).getBitmap();
            String path = SelectionHolder.selectedImages.get(i).getPath();
            if (this.pageViews == null) {
                this.pageViews = new ArrayList<>();
            }
            // Each page has a black background, shows the image's bitmap, fills the pager, and
            // carries a File for the image's path as its view tag.
            PhotoView photoView = new PhotoView(this);
            photoView.setBackgroundColor(Color.BLACK);
            photoView.setImageBitmap(bitmap);
            photoView.setTag(new File(path));
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.pageViews.add(photoView);
        }
        this.pagerAdapter = new JZGalleryPagerAdapter(this, this.pageViews);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setPageMargin(getResources().getDimensionPixelOffset(Util.getResourceId("ui_10_dp", "dimen")));
        // ID selects the opening page and defaults to 0, the first image.
        this.pager.setCurrentItem(this.intent.getIntExtra("ID", 0));
        // extras is non-null here, because a missing bundle would already have made the position
        // parse throw.
        if (extras.containsKey("from")) {
            this.from = extras.getString("from");
        }
        // The keyboard stays hidden on entry, and the window resizes if the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (this.from.equals("ServiceCenterActivity")) {
            this.backButton.setText("返回");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed by returning true. Only back acts, calling resetPageImagePath first when
        // opened from ServiceCenterActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.from.equals("ServiceCenterActivity")) {
                ServiceCenterActivity.resetPageImagePath();
            }
            finish();
        }
        return true;
    }
}
