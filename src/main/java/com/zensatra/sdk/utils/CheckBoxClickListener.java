/*
 * Toggles the remember-select popup on each click, treating a null popupWindow as "not showing".
 */
package com.zensatra.sdk.utils;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	final JZRememberSelectBox selectBox;

	CheckBoxClickListener(JZRememberSelectBox selectBox) {
		this.selectBox = selectBox;
	}

	@Override
	public void onClick(View v) {
		if (selectBox.popupWindow == null) {
			selectBox.showPopup();
		}
		else selectBox.dismissPopup();
	}
}
