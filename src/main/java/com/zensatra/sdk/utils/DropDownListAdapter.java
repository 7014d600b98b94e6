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

	DropDownListAdapter(final XCDropDownListView view, final Context c, final ArrayList<String> data) {
		dropDownView = view;
		items = data;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(final int i) {
		return items.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int i, final View view, final ViewGroup viewgroup) {
		View v = view;
		if (v == null) {
			v = inflater.inflate(Util.getResourceId("jzyx_dropdown_list_item", "layout"), null);
		}
		final String text = items.get(i);
		((TextView) v.findViewById(Util.getResourceId("jzyx_dropdown_list_item_id", "id"))).setText(text);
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
