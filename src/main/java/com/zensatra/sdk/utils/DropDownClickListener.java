/*
 * Click handler for XCDropDownListView that treats the view's popupWindow field as the open flag,
 * where null means closed.
 */
package com.zensatra.sdk.utils;

import android.view.View;

/**
 * 下拉列表框单击处理器：列表未弹出则弹出，已弹出则关闭。
 */
final class DropDownClickListener implements View.OnClickListener {
	final XCDropDownListView dropDownView;

	DropDownClickListener(XCDropDownListView dropDownView) {
		this.dropDownView = dropDownView;
	}

	@Override
	public void onClick(View v) {
		if (dropDownView.popupWindow == null) {
			dropDownView.showPopWindow();
		}
		else dropDownView.closePopWindow();
	}
}
