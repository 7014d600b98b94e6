package com.zensatra.sdk.utils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 记住我下拉框子项对象
 */
final class RememberItemHolder {
	/**
	 * 该项的容器对象
	 */
	LinearLayout container;

	/**
	 * 该项的标题对象
	 */
	TextView titleView;

	/**
	 * 该项的删除按钮对象
	 */
	ImageView deleteButton;
}
