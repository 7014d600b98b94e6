/*
 * Custom layout that shows the selected remembered account and sets a CheckBoxClickListener on
 * itself. showPopup lists the remembered accounts in a popup. A non-null popupWindow marks the
 * popup as open, and dismissPopup clears it. The popup's adapter gets the current items list, and
 * removeItem edits that list and then refreshes the adapter.
 */
package com.zensatra.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zensatra.sdk.service.AccountStorage;

import java.util.ArrayList;

/**
 * 记住我下拉选择框：显示记住的账号，可从弹出列表中选择或删除账号。
 */
public class JZRememberSelectBox extends LinearLayout {

	/** 记住账号的存储，删除确认时使用 */
	static AccountStorage service;

	/** 当前选中的账号 */
	TextView textView;

	PopupWindow popupWindow = null;

	/** 所在的界面，删光账号后由它跳转 */
	Activity activity;

	ArrayList<String> items = new ArrayList<String>();

	private RememberDropDownAdapter adapter;

	public JZRememberSelectBox(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JZRememberSelectBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(Util.getResourceId("jzyx_remember_select_box_view", "layout"), this, true);
		textView = (TextView) findViewById(Util.getResourceId("jzyx_remember_select_box_text", "id"));
		setOnClickListener(new CheckBoxClickListener(this));
	}

	/**
	 * 弹出账号列表
	 */
	void showPopup() {
		View contentView = LayoutInflater.from(getContext()).inflate(Util.getResourceId("jzyx_remember_select_popupwindow", "layout"), null, false);
		ListView listView = (ListView) contentView.findViewById(Util.getResourceId("jzyx_remember_select_listView", "id"));
		adapter = new RememberDropDownAdapter(this, getContext(), items);
		listView.setAdapter(adapter);
		// The popup takes this view's current width, so it should open after layout; outside
		// touches can dismiss it.
		popupWindow = new PopupWindow(contentView, getWidth(), LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(Util.getResourceId("dropdownlist_bg", "color")));
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(this);
	}

	/**
	 * 关闭账号列表
	 */
	void dismissPopup() {
		if (popupWindow != null) popupWindow.dismiss();
		// Reset to null so the next open check sees the popup as closed.
		popupWindow = null;
	}

	/**
	 * 从列表中移除一项
	 */
	void removeItem(int position) {
		// Removes by index; an out-of-range position throws.
		items.remove(position);
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	public final String getText() {
		return textView.getText().toString();
	}

	public final void setText(String text) {
		textView.setText(text);
	}

	/**
	 * 设置列表数据，并显示第一项
	 */
	public final void setItems(final ArrayList<String> data) {
		// The list is held by reference, not copied; an empty list throws on get(0).
		items = data;
		textView.setText(items.get(0));
	}
}
