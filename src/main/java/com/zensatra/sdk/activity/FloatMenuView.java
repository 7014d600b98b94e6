/*
 * Builds the SDK's floating menu. The constructor inflates the float layout into this
 * LinearLayout, finds the close, user, info and bbs buttons by resource name and gives each one a
 * listener, so the view is fully wired once it is built. The user, info and bbs buttons pass
 * clicks to the JZYXSDK singleton, and resetVisibility shows the content again.
 */
package com.zensatra.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zensatra.sdk.utils.Util;

/**
 * 悬浮窗口视图组件类
 * 
 */
public final class FloatMenuView extends LinearLayout {

	private LayoutInflater inflater;
	private View contentView;
	/**
	 * Last visibility applied to contentView; resetVisibility sets it back to VISIBLE.
	 */
	private int visibility = View.VISIBLE;
	private Activity activity;
	private WindowManager windowManager;
	private ImageButton closeButton;
	private ViewGroup buttonContainer;
	private boolean visible = true;
	private boolean dismissed = false;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            窗口的显示所依附的Activity信息
	 * @param inflater
	 *            Layout布局信息解析器
	 */
	public FloatMenuView(Activity activity, LayoutInflater inflater) {
		super(activity);
		this.activity = activity;
		this.inflater = inflater;
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		this.visible = true;
		// When a non-null root is given, inflate attaches the layout to it and returns that root,
		// so contentView refers to this view itself.
		this.contentView = this.inflater.inflate(
				Util.getResourceId("jzyx_float_view", "layout"),
				this);
		this.contentView.setVisibility(this.visibility);
		// If the layout lacks one of these ids, findViewById returns null and the
		// setOnClickListener call that follows throws NullPointerException.
		this.closeButton = (ImageButton) this.contentView
				.findViewById(Util.getResourceId("jzyx_float_close","id"));
		this.closeButton.setOnClickListener(new FloatCloseToUserCenterListener(this));
		this.buttonContainer = (ViewGroup) this.contentView
				.findViewById(Util.getResourceId("jzyx_float_all_btns",
						"id"));
		ImageButton userButton = (ImageButton) this.contentView
				.findViewById(Util.getResourceId("jzyx_float_btn_user","id"));
		// Alpha runs from 0 to 255, so 204 makes each button background about 80% opaque.
		userButton.getBackground().setAlpha(204);
		userButton.setOnClickListener(new FloatUserClickListener(this));
		ImageButton infoButton = (ImageButton) this.contentView
				.findViewById(Util.getResourceId("jzyx_float_btn_info", "id"));
		infoButton.getBackground().setAlpha(204);
		infoButton.setOnClickListener(new FloatInfoClickListener(this));
		ImageButton bbsButton = (ImageButton) this.contentView
				.findViewById(Util.getResourceId("jzyx_float_btn_bbs", "id"));
		bbsButton.getBackground().setAlpha(204);
		bbsButton.setOnClickListener(new FloatBbsClickListener(this));
	}
	
	
	
	/**
	 * 显示悬浮窗
	 */
	public final void resetVisibility() {
		// Shows the menu content again by setting contentView to VISIBLE and keeping the
		// visibility field in step.
		this.visibility = View.VISIBLE;
		this.contentView.setVisibility(this.visibility);
	}
}
