/*
 * Shows the photos of one album in a selectable grid and tracks how many are chosen against a
 * shared maximum. The grid adapter is built over the static photoList and the shared
 * SelectionHolder.selectedImages list, and the toggle listener and refreshOkButton keep the finish
 * and preview buttons in step with that selection. The incoming intent has to carry folderName,
 * which becomes the title. The back button and back key both return to JZImageFileActivity by
 * reusing that same intent.
 */
package com.zensatra.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensatra.sdk.utils.ActivityStack;
import com.zensatra.sdk.utils.ImageItem;
import com.zensatra.sdk.utils.ImageSelectAdapter;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;

import java.util.ArrayList;

public class JZShowAllPhotoActivity extends Activity {

	private Button cancelButton;
	private Button backButton;
	private Button previewButton;
	private GridView gridView;

	Intent intent;
	
	/**
	 * Static and shared, so other screens can fill it before this activity starts. The adapter
	 * receives this list object directly.
	 */
	public static ArrayList<ImageItem> photoList = new ArrayList<ImageItem>();
	private ImageSelectAdapter adapter;
	private ProgressBar progressBar;

	/**
	 * 底部的选择了几张图片以及预览和完成的按钮
	 */
	Button okButton;
	private Context context;
	private TextView titleView;

	/**
	 * 刷新 底部的选择了几张图片以及预览和完成的按钮的状态
	 */
	public final void refreshOkButton() {

		// The label always reads as the finish text followed by count/max. For example, 3 selected
		// with a maximum of 9 gives "(3/9)", and none selected gives "(0/9)". With no selection,
		// both buttons are set unpressed, unclickable and grey.
		if (SelectionHolder.selectedImages.size()>0)
		{
			okButton.setText(Util.getText("jzyx_finish") +"(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount + ")");
			
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);
		}else {
			//未选中图片时中完成与预览按钮不可用
			okButton.setText(Util.getText("jzyx_finish") +"(" + SelectionHolder.selectedImages.size() + "/" + ActivityStack.maxCount	+ ")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Util.getResourceId("jzyx_plugin_camera_show_all_photo", "layout"));
		ActivityStack.activities.add(this);
		context = this;
		//返回按钮
		backButton = (Button) findViewById(Util.getResourceId("jzyx_showallphoto_back", "id"));
		//取消按钮
		cancelButton = (Button) findViewById(Util.getResourceId("jzyx_showallphoto_cancel", "id"));
		//预览按钮
		previewButton = (Button) findViewById(Util.getResourceId("jzyx_showallphoto_preview", "id"));
		//完成按钮
		okButton = (Button) findViewById(Util.getResourceId("jzyx_showallphoto_ok_button", "id"));
		titleView = (TextView) findViewById(Util.getResourceId("jzyx_showallphoto_headtitle", "id"));
		
		intent = getIntent();
		// The intent must carry folderName. A null value would throw at the length check.
		String folderName = intent.getStringExtra("folderName");
		//将界面文字的title改为相册名字
		if (folderName.length()>8) {
			
			// A name longer than 8 characters keeps its first 9 characters followed by "...". A
			// 12-character name shows 9 characters plus "...", while a name of exactly 8
			// characters is shown whole.
			folderName = folderName.substring(0, 9) + "...";
		}
		
		titleView.setText(folderName);
		
		cancelButton.setOnClickListener(new NoOpClickListener(this));
		
		// The back listener receives the incoming intent so it can reuse the same extras.
		backButton.setOnClickListener(new ImageFileClickListener(this, intent));
		
		previewButton.setOnClickListener(new ShowGalleryClickListener(this));
	
		progressBar = (ProgressBar) findViewById(Util.getResourceId("jzyx_showallphoto_progressbar", "id"));
		progressBar.setVisibility(View.GONE);
		
		gridView = (GridView) findViewById(Util.getResourceId("jzyx_showallphoto_myGrid", "id"));
		
		adapter = new ImageSelectAdapter(JZShowAllPhotoActivity.this, photoList,SelectionHolder.selectedImages);
		gridView.setAdapter(adapter);
		// This is the same lookup done earlier, so okButton ends up pointing at the same view.
		okButton = (Button) findViewById(Util.getResourceId("jzyx_showallphoto_ok_button", "id"));
		
		adapter.setListener(new PhotoToggleClickListener(this));
		
		//完成按钮
		okButton.setOnClickListener(new PhotoFinishClickListener(this));
		
		// Called before the first frame so the buttons already match any selection carried over in
		// the shared list.
		refreshOkButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// The incoming intent is reused with only its target class changed, so extras such as
			// folderName go along to JZImageFileActivity.
			intent.setClass(this, JZImageFileActivity.class);
			startActivity(this.intent);
		}
		// false is returned for every key and super is never called, so this method reports no key
		// as handled.
		return false;
	}

	@Override
	protected void onRestart() {
		// The selection is shared and static, so it may change while another screen is on top. The
		// buttons are refreshed whenever this screen comes back.
		refreshOkButton();
		super.onRestart();
	}
}
