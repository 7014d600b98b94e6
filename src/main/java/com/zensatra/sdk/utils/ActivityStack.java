/*
 * Static holders shared by the image picker screens: their open activities and the image limit.
 */
package com.zensatra.sdk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择相关的界面
 */
public final class ActivityStack {
	public static List<Activity> activities = new ArrayList<Activity>();
	/** 最多可上传的图片数 */
	public static int maxCount = 9;
}
