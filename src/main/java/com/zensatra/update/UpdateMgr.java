/*
 * Drives an in-app APK update from the activity side. forceUpdate starts UpdateService with a URL
 * and a target file name, and registers DownloadReceiver for the service's
 * "android.intent.action.jzyx.download" broadcasts. Each broadcast's value is stored in
 * percentage, which callers poll through getProgress. When that value reaches DOWNLOAD_FINISH, the
 * downloaded file is accepted only if its versionName equals the requested version, and then the
 * system installer is launched. checkHasApk lets a caller reuse an already downloaded APK with the
 * matching version without downloading again.
 */
package com.zensatra.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.zensatra.ProjActivity;
import com.zensatra.utils.Device;

import java.io.File;

public class UpdateMgr {
	/**
	 * Created lazily by getInstance, with no locking; isEnable only reports whether that has
	 * happened.
	 */
	private static UpdateMgr _instanceUpdateMgr = null;
	/**
	 * Taken from ProjActivity when the singleton is built, and used for every file, service,
	 * receiver and install call.
	 */
	private static Activity _activity = null;
	/**
	 * Set by checkVersion to the last file whose versionName matched; doInstall installs this
	 * file.
	 */
	private File updateApk;
	/**
	 * Single status value read by getProgress: a download percentage, DOWNLOAD_FINISH,
	 * ON_INSTALL_APK, a negative failure code, or any pause or error code relayed from
	 * UpdateService.
	 */
	private int percentage = 0;
	/**
	 * True while the receiver is not registered. doForceUpdate registers the receiver and clears
	 * this flag, and doInstall unregisters it and sets the flag back, so the receiver is
	 * registered at most once at a time.
	 */
	private boolean needReceiver = true;
	private String updateFileName;
	/**
	 * Version name an APK must carry to be accepted; set by both checkIsHaveApk and doForceUpdate.
	 */
	private String updateCodeVer = "";
	DownloadReceiver receiver;
	
	static final int DOWNLOAD_FINISH = 100;
	static final int EXTERNAL_STORAGE_ACCESS_FAIL = -102; // can't
															// access
															// external
															// storage
	static final int BAD_APK = -103; // bad file or version
	static final int ON_INSTALL_APK = 102; // on install
	
	/**
	 * Copies every broadcast value into percentage, so pause and error codes from the service
	 * become visible through getProgress too.
	 */
	public class DownloadReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("cocos2d", "onReceive");
			if (action.equals("android.intent.action.jzyx.download")){
				Bundle bundle = intent.getExtras();
				percentage = bundle.getInt("progress");
				// UpdateService sends 100 after renaming the finished download to the requested
				// name, which is why the file looked up here is updateFileName.
				if(percentage == DOWNLOAD_FINISH){
					File curApk = new File(_activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), updateFileName);
					if (checkVersion(curApk)) // 下载成功
						doInstall();	
				}
			}
		}
	}
	
	private UpdateMgr()
	{
		_activity = ProjActivity.getActivity();
	}
	
	public static UpdateMgr getInstance()
	{
		if (_instanceUpdateMgr == null)
		{
			_instanceUpdateMgr = new UpdateMgr();
		}
		
		return _instanceUpdateMgr;
	}
	
	public static boolean isEnable()
	{
		return _instanceUpdateMgr != null;
	}
	
	public static boolean checkHasApk(String version){
		return	getInstance().checkIsHaveApk(version);
	}
	
	/**
	 * Returns false only when starting the download throws; later failures, including missing
	 * external storage, arrive through getProgress instead.
	 */
	public static boolean forceUpdate(String url, String version, String fileName) {
		boolean result = true;
		UpdateMgr mgr = getInstance();
		try {
			Log.d("cocos2d", "====================================================>>forceUpdate ");
			mgr.resetProgress();
			mgr.doForceUpdate(url, version, fileName);
		} catch (Exception e) {
			Log.d("cocos2d", "====================================================>>forceUpdate Exception-----------location260");
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	public static int getProgress() {
		return getInstance().getCurProgress();
	}
	
	public static boolean install() {
		return getInstance().doInstall();
	}
	
	/**
	 * Records the version, then checks the files in the app's external Downloads folder in listing
	 * order. The first file whose versionName matches becomes updateApk and ends the scan, and
	 * each earlier file that fails the check is deleted. An absent folder, an empty folder or any
	 * exception yields false.
	 */
	public boolean checkIsHaveApk(String version){
		boolean isHave = false;
		try {
			updateCodeVer = version;
			if (_activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
				File dir = new File(_activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString());

				if(dir.isDirectory()){
					File[] files = dir.listFiles();
					if (files != null && files.length != 0) {
						for (int i = 0; i < files.length; i++) {
							if (checkVersion(files[i])) { // 校验成功
								isHave = true;
								break;
							}
							else				
								files[i].delete();
						}
					}	
				}
			}
		} catch (Exception e) {
			Log.d("cocos2d", "====================================================>>checkIsHaveApk Exception-----------location230");
			e.printStackTrace();
		}	
		return isHave;
	}
	
	/**
	 * Needs updateApk set by a successful checkVersion. Launching the installer also unregisters
	 * the download receiver, so a later forceUpdate registers it again; any exception sets BAD_APK
	 * and returns false.
	 */
	public boolean doInstall() {
		try {
			Log.d("cocos2d", "====================================================>>install apk -----------"+updateApk);
			installAPK(Uri.fromFile(updateApk));
			if (!needReceiver && receiver != null) {
				needReceiver = true;
				_activity.unregisterReceiver(receiver);
			}
			return true;
		} catch (Exception e) {
			percentage = BAD_APK;
			Log.d("cocos2d", "====================================================>>install apk Exception-----------location250");
			e.printStackTrace();
			return false;
		}
	}
	
	public int getCurProgress() {
		return percentage;
	}
	
	/**
	 * Hands the file to an activity that views package archives, in a new task, and marks progress
	 * as ON_INSTALL_APK; the outcome of the installation itself is not tracked.
	 */
	public void installAPK(Uri apkUri) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		_activity.startActivity(intent);
		percentage = ON_INSTALL_APK;
	}
	
	/**
	 * getPackageArchiveInfo returns null for a file it cannot parse, so reading versionName throws
	 * and the file is rejected without being deleted here. A readable APK with a different version
	 * is deleted and sets BAD_APK.
	 */
	private boolean checkVersion(File checkedFile) {
		boolean isRightVersion = true;
		try {
			PackageInfo archiveInfo = _activity.getPackageManager().getPackageArchiveInfo(checkedFile.toString(), PackageManager.GET_ACTIVITIES);

			String apkVersion = archiveInfo.versionName;
			if (apkVersion.equals(updateCodeVer)) {
				updateApk = checkedFile;
				Log.d("cocos2d", "====================================================>>checkVersion ok-----------");
			} else {
				checkedFile.delete();
				percentage = BAD_APK;
				Log.d("cocos2d", "====================================================>>checkVersion refuse-----------updateCodeVer :" + updateCodeVer + "    apkVersion :" + apkVersion);
				isRightVersion = false;
			}
		} catch (Exception e) {
			Log.d("cocos2d", "====================================================>>checkVersion failed-----------location260");
			isRightVersion = false;
		}
		return isRightVersion;
	}
	
	/**
	 * With no external storage path, only the failure code is set and neither the service nor the
	 * receiver is started. Otherwise the file name and version are stored before the service
	 * starts, because the receiver needs both when the finish broadcast arrives.
	 */
	private void doForceUpdate(String url, String version, String fileName) {
		
		if (Device.getSDCardPath().equals("")) {
			percentage = EXTERNAL_STORAGE_ACCESS_FAIL;
		} else {
			
			Log.d("cocos2d", "====================================================>>do forceUpdate");
			Intent intent = new Intent(_activity, UpdateService.class);
			Log.d("cocos2d", "====================================================>>intent " + intent);
			
			intent.putExtra("jzyx.url", url);
			intent.putExtra("jzyx.file", fileName);
			this.updateFileName = fileName;
			this.updateCodeVer = version;
			_activity.startService(intent);
			
			if (needReceiver){
				if (receiver == null)
					receiver = new DownloadReceiver();
				
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("android.intent.action.jzyx.download");
				_activity.registerReceiver(receiver, intentFilter);
				needReceiver = false;
				Log.d("cocos2d", "====================================================>>register receiver");
			}
		}
	}
	
	/**
	 * Called by forceUpdate so that a status left from an earlier attempt is not read as progress
	 * of the new one.
	 */
	public void resetProgress() {
		percentage = 0;
	}
	
}
