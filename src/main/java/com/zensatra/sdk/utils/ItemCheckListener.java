/*
 * Click handler for the checkbox of an image-grid item. It reads the item's position from the
 * ToggleButton's tag, which must be an Integer. When the adapter has items and a listener and the
 * position is in range, it reports the toggle with the new checked state and the choose button.
 */
package com.zensatra.sdk.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

/**
 * 图片勾选按钮的点击，把位置和选中状态交给适配器的监听
 */
final class ItemCheckListener implements View.OnClickListener {
	final ImageSelectAdapter adapter;
	private final Button chooseButton;

	ItemCheckListener(ImageSelectAdapter adapter, Button chooseButton) {
		this.adapter = adapter;
		this.chooseButton = chooseButton;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof ToggleButton) {
			ToggleButton toggleButton = (ToggleButton) view;
			int position = ((Integer) toggleButton.getTag()).intValue();
			if (adapter.items != null && adapter.listener != null && position < adapter.items.size()) {
				adapter.listener.onPhotoToggled(toggleButton, position, toggleButton.isChecked(), chooseButton);
			}
		}
	}
}
