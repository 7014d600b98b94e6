/*
 * Callback for a photo's toggle change, given its list position, new checked state and a related
 * button.
 */
package com.zensatra.sdk.utils;

import android.widget.Button;
import android.widget.ToggleButton;

/**
 * 图片选中状态改变的回调
 */
public interface PhotoToggleListener {
	void onPhotoToggled(ToggleButton toggleButton, int position, boolean isChecked, Button button);
}
