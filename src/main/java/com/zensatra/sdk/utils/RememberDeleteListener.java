/*
 * Handles a row's delete icon by showing a confirmation dialog. Its confirm button runs
 * ConfirmDeleteListener and its cancel button runs CancelDeleteListener; both are given this
 * listener so they can read the row's adapter, position and text.
 */
package com.zensatra.sdk.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 记住我下拉列表框子项删除按钮单击处理器。
 */
final class RememberDeleteListener implements View.OnClickListener {

	/**
	 * 当前所属的子项提供器
	 */
	final RememberDropDownAdapter adapter;

	/**
	 * 子项的索引
	 */
	final int position;

	/**
	 * 子项的显示文字
	 */
	final String text;

	/**
	 * 构造方法
	 * 
	 * @param adapter
	 *            当前所属的子项提供器
	 * @param position
	 *            子项的索引
	 * @param text
	 *            子项的显示文字
	 */
	RememberDeleteListener(final RememberDropDownAdapter adapter, final int position, final String text) {
		this.adapter = adapter;
		this.position = position;
		this.text = text;
	}

	@Override
	public final void onClick(final View view) {
		// 弹出确认对话框
		ConfirmDialog confirmDialog;
		
		DialogBuilder builder = new DialogBuilder(adapter.dropDownBox.getContext());
		builder.setMessage("确认删除？");
		builder.setPositiveButton("确定", new ConfirmDeleteListener(this));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		confirmDialog = builder.createWithSmallButtons();

		Window dialogWindow = confirmDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is in raw pixels, not scaled by density, and is written to the window
		// attributes before show().
		lp.width = 620;
		dialogWindow.setAttributes(lp);
		confirmDialog.show();
	}
}
