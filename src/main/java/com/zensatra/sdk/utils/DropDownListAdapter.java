/*
 * Backs the XCDropDownListView popup with rows from the given string list, which it holds by
 * reference rather than copying.
 */
package com.zensatra.sdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 下拉列表框子项提供器，单击子项即选中它并关闭列表。
 */
final class DropDownListAdapter extends BaseAdapter {

	final XCDropDownListView dropDownView;

	ArrayList<String> items;

	LayoutInflater inflater;

	DropDownListAdapter(final XCDropDownListView view, final Context context, final ArrayList<String> data) {
		dropDownView = view;
		items = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			// Rows are inflated with no parent, so layout params from the item layout's root are
			// not applied.
			v = inflater.inflate(Util.getResourceId("jzyx_dropdown_list_item", "layout"), null);
		}
		final String text = items.get(position);
		((TextView) v.findViewById(Util.getResourceId("jzyx_dropdown_list_item_id", "id"))).setText(text);
		// A new listener is set on every bind so that a recycled row selects the text of its
		// current position; the click writes that text into the drop-down's TextView and closes
		// the popup.
		v.findViewById(Util.getResourceId("jzyx_dropdown_list_item_container", "id")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clicked) {
				dropDownView.textView.setText(text);
				dropDownView.closePopWindow();
			}
		});
		return v;
	}
}
