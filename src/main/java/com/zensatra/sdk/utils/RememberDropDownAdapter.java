/*
 * Lists remembered account names for the select box. Clicking a row picks that name through
 * RememberItemClickListener, and its delete icon starts the confirmation flow through
 * RememberDeleteListener. Binding a row also replaces the shared static
 * JZRememberSelectBox.service with a fresh AccountStorage, which ConfirmDeleteListener later uses
 * to remove the account.
 */
package com.zensatra.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountStorage;

import java.util.ArrayList;

/**
 * 记住我下拉框子项提供器
 */
final class RememberDropDownAdapter extends BaseAdapter {

	/**
	 * 当前所属的下拉列表框
	 */
	final JZRememberSelectBox dropDownBox;

	/**
	 * 运行环境上下文
	 */
	Context context;

	/**
	 * 该提供器的项集合
	 */
	ArrayList<String> items;

	/**
	 * 布局填充器
	 */
	LayoutInflater inflater;

	/**
	 * 构造方法
	 * 
	 * @param box
	 *            当前所属的下拉列表框
	 * @param context
	 *            运行环境上下文
	 * @param data
	 *            该提供器的项集合
	 */
	public RememberDropDownAdapter(final JZRememberSelectBox box, final Context context, final ArrayList<String> data) {
		dropDownBox = box;
		this.context = context;
		items = data;
		inflater = LayoutInflater.from(context);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View v;
		RememberItemHolder holder;
		if (convertView == null) {
			// Rows are inflated without a parent, and the child views found are cached in a
			// RememberItemHolder on the view tag for reuse.
			v = inflater.inflate(Util.getResourceId("jzyx_remember_dropdown_list_item", "layout"), null);
			holder = new RememberItemHolder();
			holder.titleView = (TextView) v.findViewById(Util.getResourceId("jzyx_remember_dropdown_item_id", "id"));
			holder.container = (LinearLayout) v.findViewById(Util.getResourceId("jzyx_remember_dropdown_item_container", "id"));
			holder.deleteButton = (ImageView) v.findViewById(Util.getResourceId("jzyx_remember_select_del_id", "id"));
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (RememberItemHolder) v.getTag();
		}

		// Everything below is reset on every bind, since a recycled view may have shown another
		// row.
		holder.deleteButton.setImageResource(Util.getResourceId("jzyx_remember_select_del_v2", "drawable"));
		holder.titleView.setText(items.get(position));
		String text = items.get(position);

		// A new AccountStorage is created on each row bind, so the service is set before any
		// delete button from this adapter can be clicked.
		JZRememberSelectBox.service = new AccountStorage(JZYXSDK.getInstance().getContext());

		holder.container.setOnClickListener(new RememberItemClickListener(this, text));

		// Both listeners capture this bind's position and text, so a click acts on the row
		// currently shown.
		holder.deleteButton.setOnClickListener(new RememberDeleteListener(this, position, text));
		return v;
	}
}
