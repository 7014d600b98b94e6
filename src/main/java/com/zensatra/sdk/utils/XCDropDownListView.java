/*
 * A compound view with a text field and an arrow that opens a popup list of strings when tapped.
 * showPopWindow builds a fresh list and PopupWindow below this view from the current items.
 * closePopWindow dismisses the popup and clears the reference. setItems replaces the data and
 * shows its first entry.
 */
package com.zensatra.sdk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉列表框
 */
public class XCDropDownListView extends LinearLayout {

	/** 列表项显示的文本值 */
	TextView textView;

	/**
	 * Null while no popup is open; closePopWindow resets it to null.
	 */
	PopupWindow popupWindow = null;

	private ImageView arrowView;
	
	ArrayList<String> items = new ArrayList<String>();
	
	public XCDropDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(Util.getResourceId("jzyx_dropdownlist_view", "layout"), this, true);

		textView = (TextView) findViewById(Util.getResourceId("jzyx_dropdown_text", "id"));
		arrowView = (ImageView) findViewById(Util.getResourceId("jzyx_dropdown_btn", "id"));
		// The listener is on the whole view, so a tap anywhere on it, not only on the arrow,
		// reaches DropDownClickListener.
		setOnClickListener(new DropDownClickListener(this));

	}

	/**
	 * 弹出下拉列表
	 */
	void showPopWindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(Util.getResourceId("jzyx_dropdownlist_popupwindow", "layout"), null, false);
		ListView listView = (ListView) contentView.findViewById(Util.getResourceId("jzyx_dropdown_listView", "id"));
		// A new adapter is made each time the list opens, so the list reflects whatever items
		// holds at that moment.
		listView.setAdapter(new DropDownListAdapter(this, getContext(), items));
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(Util.getResourceId("dropdownlist_bg", "color")));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(this);
	}

	/**
	 * 关闭下拉列表
	 */
	void closePopWindow() {
		// Valid only after showPopWindow; with popupWindow null this throws NullPointerException.
		popupWindow.dismiss();
		popupWindow = null;
	}

	/**
	 * 获取文本内容
	 * @return
	 */
	public final String getText() {
		return textView.getText().toString();
	}

	/**
	 * 设置列表数据，并显示第一项
	 * @param data
	 */
	public final void setItems(final ArrayList<String> data) {
		items = data;
		// The list is kept by reference and must be non-empty, because index 0 is read at once.
		textView.setText(items.get(0));
	}
}
