/*
 * Holds one image-grid row's views so recycled rows skip repeated lookups.
 */
package com.zensatra.sdk.utils;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

final class ItemHolder {
	ImageView imageView;
	ToggleButton toggleButton;
	Button chooseButton;
}
