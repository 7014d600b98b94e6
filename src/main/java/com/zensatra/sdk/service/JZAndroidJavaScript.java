/*
 * Gives a page shown in ServiceCenterActivity methods to dial a number, open two chat apps by
 * fixed component name, and manage uploaded image paths. The image methods read and change static
 * lists and counters in ImageSelection and SelectionHolder, so their effects reach every user of
 * those classes. The constructor casts the Activity to ServiceCenterActivity, so passing any other
 * Activity throws ClassCastException.
 */
package com.zensatra.sdk.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zensatra.sdk.activity.ServiceCenterActivity;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;

public class JZAndroidJavaScript {
	Context context;
	ServiceCenterActivity activity;
	String[] qqpackage = { "com.tencent.mobileqq",
			"com.tencent.mobileqq.activity.SplashActivity" };
	String[] wxpackage = { "com.tencent.mm", "com.tencent.mm.ui.LauncherUI" };

	public JZAndroidJavaScript(Context context, Activity activity) {
		this.context = context;
		this.activity = (ServiceCenterActivity) activity;
	}

	public void callPhone(String num) {
		Util.logD("电话是:" + num);
		// ACTION_CALL dials at once and needs the CALL_PHONE permission; num is appended to "tel:"
		// unchanged.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
		context.startActivity(intent);
	}

	public void callQQ(String num) {
		// num is ignored; the app's launcher activity starts only if the package is found.
		// FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity Context.
		if (checkBrowser(qqpackage[0])) {
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName(qqpackage[0],
					qqpackage[1]);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(componentName);
			context.startActivity(intent);
		}
	}

	public void callWeixin(String num) {
		if (checkBrowser(wxpackage[0])) {
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName(wxpackage[0],
					wxpackage[1]);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(componentName);
			context.startActivity(intent);
		}
	}

	// 判断包名是否存在
	public boolean checkBrowser(String packageName) {
		boolean flag = false;
		// A null or empty name returns false without a lookup; otherwise the result is true only
		// when getApplicationInfo finds the package.
		if (packageName != null && !"".equals(packageName)) {
			ApplicationInfo info = null;
			try {
				info = context.getPackageManager().getApplicationInfo(
						packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				if (info != null) {
					flag = true;
				}

			} catch (PackageManager.NameNotFoundException e) {
				flag = false;
			}
		}
		return flag;
	}

	public void clearAll() {
		ImageSelection.imagePaths.clear();
		SelectionHolder.selectedImages.clear();
		ImageSelection.uploadCount = 0;
		ImageSelection.pendingPath = "";
	}

	// 获取图片path
	public String getImagPath() {
		String returnPath = null;
		String sdkImgurl = "";
		if (ImageSelection.imagePaths.size() > 0) {
			for (int i = 0; i < ImageSelection.imagePaths.size(); i++) {
				sdkImgurl += ImageSelection.imagePaths.get(i) + ",";
			}
			// Joins the paths with commas and drops the trailing one, so ["x","y"] gives "x,y". An
			// empty list returns null here, while getSdkImageUrl returns "".
			returnPath = sdkImgurl.substring(0, sdkImgurl.length() - 1);
		}
		return returnPath;
	}

	public void showUpload() {
		activity.showPopupWindow();
	}

	public String getSdkImageUrl() {
		Util.logD("getSdkImageUrl");
		String sdkImgurl = "";
		if (ImageSelection.imagePaths.size() > 0) {
			for (int i = 0; i < ImageSelection.imagePaths.size(); i++) {
				sdkImgurl += ImageSelection.imagePaths.get(i) + ",";
			}
			sdkImgurl = sdkImgurl.substring(0, sdkImgurl.length() - 1);
		}

		Util.logD("getSdkImageUrl:" + sdkImgurl);
		// Every read of the joined URL also resets the selected and preview counters.
		ImageSelection.selectedCount = 0;
		ImageSelection.previewCount = 0;
		return sdkImgurl;
	}

	public void getSource(String source) {
	}

	public void showPreview(String path) {
		activity.openGalleryActivity(path);
	}

	// 根据path移除照片地址
	public void removeImageUrl(String path) {
		// Only the first matching entry is removed.
		for (int i = 0; i < ImageSelection.imagePaths.size(); i++) {
			if (path.equals(ImageSelection.imagePaths.get(i))) {
				ImageSelection.imagePaths.remove(i);
				break;
			}
		}
		Util.logD("tempList" + ImageSelection.imagePaths);
	}
}
