/*
 * Static fields shared across the service-center image upload screens; nothing here resets them,
 * so their values last across screens for the whole process.
 */
package com.zensatra.sdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心已上传图片的状态
 */
public final class ImageSelection {
	/** 服务器返回的已上传图片路径 */
	public static final List<String> imagePaths = new ArrayList<String>();
	/** 服务器返回的原始路径串（逗号分隔） */
	public static String imagePath = "";
	public static String selectedPath = "";
	public static String pendingPath = "";
	public static int imageCount = 0;
	public static int selectCount = 0;
	public static int selectedCount = 0;
	public static int previewCount = 0;
	public static int uploadCount = 0;
	/** 为1时客服页面重新设置图片路径 */
	public static int resetPathFlag = 0;
	public static int albumFlag = 0;
	public static int confirmFlag = 0;
	public static int uploadFlag = 0;
}
