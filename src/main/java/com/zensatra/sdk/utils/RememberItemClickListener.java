/*
 * Picks a remembered account: clicking a row writes the row's text into the select box's text view
 * and closes the popup.
 */
package com.zensatra.sdk.utils;

import android.view.View;

/**
 * 记住我下拉列表框子项单击处理器
 */
final class RememberItemClickListener implements View.OnClickListener {

	/**
	 * 当前所属的子项提供器
	 */
	final RememberDropDownAdapter adapter;

	/**
	 * 子项的显示文字
	 */
	final String text;

	/**
	 * 构造方法
	 * 
	 * @param adapter
	 *            当前所属的子项提供器
	 * @param text
	 *            子项的显示文字
	 */
	RememberItemClickListener(final RememberDropDownAdapter adapter, final String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public final void onClick(final View v) {
		// The text was fixed when RememberDropDownAdapter bound the row.
		adapter.dropDownBox.textView.setText(text);
		adapter.dropDownBox.dismissPopup();
	}
}
