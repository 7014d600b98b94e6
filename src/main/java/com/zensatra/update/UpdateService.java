/*
 * Downloads an update file with the system DownloadManager and reports its state through
 * "android.intent.action.jzyx.download" broadcasts that carry a "progress" int. onStartCommand
 * takes the URL and the final file name. It then either resumes or finishes a download whose ID
 * was saved in the "jzyxPreferences" preferences, or enqueues a new download under a temporary
 * name. A background thread polls the download every 500 ms and turns its status into percentages,
 * pause codes or failure codes. On success the temporary file is renamed to the requested name; on
 * success or failure the saved state is wiped and the service stops itself.
 */
package com.zensatra.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.Date;

public class UpdateService extends Service {
	DownloadManager manager;
	/**
	 * Limits initObserver to one polling thread per service instance; it is reset only in
	 * onDestroy.
	 */
	boolean hasObserver;
	String url;
	String tempFileName;
	String localFile;
	/**
	 * Sentinel meaning no download is tracked, used both in memory and as the default when reading
	 * the saved ID.
	 */
	private final int NO_DOWNLOAD_ID = -20141127;
	long lastDownloadID = NO_DOWNLOAD_ID;

	/**
	 * Values sent in the progress broadcast: 0 to 100 are percentages, with 100 meaning the
	 * renamed file is in place; 201 to 204 are pause reasons; -201 to -209 are failures, each
	 * mapped from the matching DownloadManager constant.
	 */
	static final int ON_DOWNLOAD_SUCCESS = 100;
	static final int PAUSED_QUEUED_FOR_WIFI = 201; // 等待Wi-Fi
	static final int PAUSED_UNKNOWN = 202; // 原因未知
	static final int PAUSED_WAITING_FOR_NETWORK = 203; // 等待网络
	static final int PAUSED_WAITING_TO_RETRY = 204; // 正在重试
	static final int ERROR_CANNOT_RESUME = -201; // 不能恢复下载，需要从头开始
	static final int ERROR_DEVICE_NOT_FOUND = -202; // 外部存储未找到
	static final int ERROR_FILE_ALREADY_EXISTS = -203; // 目标文件已存在
	static final int ERROR_FILE_ERROR = -204; // 存储错误，文件系统错误
	static final int ERROR_HTTP_DATA_ERROR = -205; // http传输数据错误
	static final int ERROR_INSUFFICIENT_SPACE = -206; // 存储错误，空间不足
	static final int ERROR_TOO_MANY_REDIRECTS = -207; // 重定向次数太多
	static final int ERROR_UNHANDLED_HTTP_CODE = -208; // 不是 3xx or 2xx
	static final int ERROR_UNKNOWN = -209; // 未知错误


	public UpdateService() {
		hasObserver = false;
	}

	/**
	 * Extras are optional: a restart without them only checks or observes a saved download and
	 * never enqueues a new one.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("cocos2d", "====================================================>>onStartcommand");
		boolean needDownload = false;
		try {
			if (intent != null && intent.getExtras() != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					localFile = bundle.getString("jzyx.file");
					url = bundle.getString("jzyx.url");
					needDownload = true;
				}
			}
		} catch (Exception e) {
			Log.d("cocos2d", "====================================================>>onStartcommand invalid--------------------location130");	
			e.printStackTrace();
		}

		// for one download Service
		if (lastDownloadID != NO_DOWNLOAD_ID) {
			initObserver(); // 如果有其他更新还在进行，直接添加监听
			return super.onStartCommand(intent, flags, startId);
		}

		// 插入监听/初始化时重新检查下载
		SharedPreferences setting = getSharedPreferences("jzyxPreferences", MODE_PRIVATE);
		// Restores the ID saved by initDownManager, so a download started before the service was
		// recreated is picked up instead of being started again.
		lastDownloadID = setting.getLong("lastdownloadID", NO_DOWNLOAD_ID);
		Log.d("cocos2d", "====================================================>>getLastDownload ID :" + lastDownloadID);
		// False when a saved download is still running, or was just completed by onSuccess. After
		// a saved failure it stays true, so a new download is enqueued if a URL was supplied.
		boolean canDownload = checkLocalDownload();

		// 启动新下载
		if (canDownload && needDownload)
			initDownManager();
		else
			initObserver(); // nothing new to download, just observe

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		hasObserver = false;
		lastDownloadID = NO_DOWNLOAD_ID;
		super.onDestroy();
	}

	/**
	 * return NeedDownload
	 */
	private boolean checkLocalDownload() {
		//  check local DownloadManager status
		boolean needDown = true;
		Log.d("cocos2d", "====================================================>>check local download");
		// Without a saved ID there is nothing to check, and a new download is allowed.
		if (lastDownloadID != NO_DOWNLOAD_ID) {
			DownloadManager.Query query = new DownloadManager.Query();
			query = query.setFilterById(lastDownloadID);
			manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = manager.query(query);
			if (cursor != null && cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int status = cursor.getInt(columnIndex);
				int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
				// Success finishes the saved download now, and blocks a new one only if the file
				// was found. Failure removes the download from DownloadManager and reports it. Any
				// other status is left running and observed.
				switch (status) {
				case DownloadManager.STATUS_SUCCESSFUL:
					needDown = !onSuccess();
					break;
				case DownloadManager.STATUS_FAILED:
					manager.remove(lastDownloadID);
					onFailed(reason);
					break;
				default:
					initObserver();
					needDown = false;
					break;
				}
			}
			if (cursor != null)
				cursor.close();
		}
		return needDown;
	}

	private void initDownManager() {
		Log.d("cocos2d", "====================================================>>init downloadmanager");
		manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request task = new DownloadManager.Request(Uri.parse(url));

		// Downloads may use mobile data or Wi-Fi and stay hidden from notifications and the
		// Downloads app.
		task.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		task.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
		task.setVisibleInDownloadsUi(false);
		// The temporary name is the current millisecond timestamp followed by .jzt, so it differs
		// from the requested name until onSuccess renames it.
		tempFileName = new Long(new Date().getTime()).toString() + ".jzt";
		task.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, tempFileName);

		// The ID, the temporary name and the final name are saved before observing, so onSuccess
		// can still find the file after the service is recreated and tempFileName is lost.
		lastDownloadID = manager.enqueue(task);
		SharedPreferences setting = getSharedPreferences("jzyxPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putLong("lastdownloadID", lastDownloadID);
		editor.putString("lastFileName", tempFileName);
		editor.putString("lastLocalFile", localFile);
		editor.commit();
		initObserver();
	}

	/**
	 * Starts at most one polling thread. The loop runs only if a download ID exists when the
	 * thread is created, and both the flag and the query filter keep that ID for the thread's
	 * lifetime.
	 */
	private void initObserver() {
		Log.d("cocos2d", "====================================================>>initObersver");
		if (!hasObserver) {
			hasObserver = true;
			new Thread(new Runnable() {
				
				boolean notFinish = (lastDownloadID != NO_DOWNLOAD_ID);

				@Override
				public void run() {
					int status;
					int reason;
					int statusColumn;
					int rawPercentage;
					String title;
					int byteSum;
					int byteSoFar;
					int percentage;

					if (manager == null) {
						manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
					}
					DownloadManager.Query query = new DownloadManager.Query();
					query = query.setFilterById(lastDownloadID);

					while (notFinish) {
						Cursor cursor = manager.query(query);

						try {
							if (cursor != null && cursor.moveToFirst()) {

								// 下载状态
								statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
								status = cursor.getInt(statusColumn);
								// 下载状态原因
								int reasonColumn = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
								// 下载标题
								int titleColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);
								// 总大小
								int totalSizeColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
								// 已下载大小
								int bytesSoFarColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

								title = cursor.getString(titleColumn);
								byteSum = cursor.getInt(totalSizeColumn);
								byteSoFar = cursor.getInt(bytesSoFarColumn);
								reason = cursor.getInt(reasonColumn);

								// Truncated percentage: for example, 2,500,000 of 10,000,000 bytes
								// gives 25. A negative result or a total under 100000 bytes is
								// reported as 0, which also covers an unknown total of -1 and a
								// zero total.
								rawPercentage = (int) ((float) byteSoFar / byteSum * 100);
								percentage = rawPercentage;
								Log.d("cocos2d", "====================================================>>byte :" + byteSoFar + "/" + byteSum);

								if (rawPercentage < 0 || byteSum < 100000) {
									percentage = 0;
								}

								switch (status) {
								case DownloadManager.STATUS_FAILED:
									onFailed(reason);
									notFinish = false;
									break;
								case DownloadManager.STATUS_PAUSED:
									// A paused download that already has bytes reports its
									// percentage as if it were running, so the caller sees
									// progress instead of a pause code.
									if (0 < byteSoFar)
										onRunning(percentage);
									else
										onPaused(reason);
									break;
								// Pending sends nothing, so the caller keeps its last value.
								case DownloadManager.STATUS_PENDING:
									Log.d("cocos2d", "====================================================>>STATUS_PENDING :" + percentage);
									break;
								case DownloadManager.STATUS_RUNNING: // 开始下载
									onRunning(percentage);
									break;
								case DownloadManager.STATUS_SUCCESSFUL: // 下载完成
									onSuccess();
									notFinish = false;
									break;
								}
								cursor.close();
								cursor = null;
							} else {
								onFailed(DownloadManager.ERROR_UNKNOWN);
								notFinish = false;
							}

							// The wait follows every poll, including the final one, before the
							// loop condition is checked again.
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								Log.d("cocos2d", "====================================================>> Observer Exception-----------location140");
								e.printStackTrace();
							}

						} catch (Exception e) {
							Log.d("cocos2d", "====================================================>> Cursor Exception-----------");
						} finally {
							if (cursor != null)
								cursor.close();
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Maps the DownloadManager reason to this class's failure codes, sending any unlisted reason
	 * as ERROR_UNKNOWN, then clears the saved state and stops the service.
	 */
	private void onFailed(int reason) {
		Log.d("cocos2d", "====================================================>>onFailed-----------reason" + reason);
		int failCode;

		switch (reason) {
		case DownloadManager.ERROR_CANNOT_RESUME:
			failCode = ERROR_CANNOT_RESUME;
			break;
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			failCode = ERROR_DEVICE_NOT_FOUND;
			break;
		case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
			failCode = ERROR_FILE_ALREADY_EXISTS;
			break;
		case DownloadManager.ERROR_FILE_ERROR:
			failCode = ERROR_FILE_ERROR;
			break;
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			failCode = ERROR_HTTP_DATA_ERROR;
			break;
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			failCode = ERROR_INSUFFICIENT_SPACE;
			break;
		case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
			failCode = ERROR_TOO_MANY_REDIRECTS;
			break;
		case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
			failCode = ERROR_UNHANDLED_HTTP_CODE;
			break;
		case DownloadManager.ERROR_UNKNOWN:
			failCode = ERROR_UNKNOWN;
			break;
		default:
			failCode = ERROR_UNKNOWN;
			break;
		}
		sendProgressBroadcast(failCode);
		clearDownload();
	}

	/**
	 * Sends a pause code, with unlisted reasons sent as PAUSED_UNKNOWN; unlike a failure, the
	 * download and its saved state are kept.
	 */
	private void onPaused(int reason) {
		int pauseCode;
		Log.d("cocos2d", "====================================================>>STATUS_PAUSED :" + reason);
		switch (reason) {
		case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
			pauseCode = PAUSED_QUEUED_FOR_WIFI;
			break;
		case DownloadManager.PAUSED_UNKNOWN:
			pauseCode = PAUSED_UNKNOWN;
			break;
		case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
			pauseCode = PAUSED_WAITING_FOR_NETWORK;
			break;
		case DownloadManager.PAUSED_WAITING_TO_RETRY:
			pauseCode = PAUSED_WAITING_TO_RETRY;
			break;
		default:
			pauseCode = PAUSED_UNKNOWN;
			break;
		}
		sendProgressBroadcast(pauseCode);
	}

	private void onRunning(int percentage) {
		Log.d("cocos2d", "====================================================>>STATUS_RUNNING :" + percentage);
		sendProgressBroadcast(percentage);
	}

	/**
	 * When tempFileName is null the service was recreated, so the temporary and final names are
	 * read from preferences. Returns true when the temporary file existed, after renaming it and
	 * sending ON_DOWNLOAD_SUCCESS. Every outcome clears the saved state and stops the service.
	 */
	private boolean onSuccess() {
		Log.d("cocos2d", "====================================================>>onDownload Success-----------");
		try {
			if (tempFileName == null) {
				SharedPreferences setting = getSharedPreferences("jzyxPreferences", MODE_PRIVATE);
				tempFileName = setting.getString("lastFileName", "");
				localFile = setting.getString("lastLocalFile", localFile);
			}

			if (getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null && tempFileName != null && tempFileName != "") {
				File tempfile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), tempFileName);
				if (tempfile.exists()) {
					File localfile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), localFile);
					tempfile.renameTo(localfile);
					sendProgressBroadcast(ON_DOWNLOAD_SUCCESS);
					clearDownload();
					return true;
				}
			}
			Log.d("cocos2d", "====================================================>>onDownload not found-----------");
			clearDownload();
		} catch (Exception e) {
			Log.d("cocos2d", "====================================================>>onDownload Success Exception-----------location110");
			e.printStackTrace();
			clearDownload();
		}
		return false;
	}

	/**
	 * Wipes every key in jzyxPreferences, not only the download keys, and resets in-memory
	 * tracking before stopping the service.
	 */
	private void clearDownload() {
		Log.d("cocos2d", "====================================================>>MY_CLEAR :");
		SharedPreferences setting = getSharedPreferences("jzyxPreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.clear();
		editor.commit();
		tempFileName = "";
		lastDownloadID = NO_DOWNLOAD_ID;
		stopSelf();
	}

	/**
	 * Sent without a target package; UpdateMgr's receiver picks it up by its action alone.
	 */
	private void sendProgressBroadcast(int progress) {
		Intent intent = new Intent();
		intent.putExtra("progress", progress);
		intent.setAction("android.intent.action.jzyx.download");
		sendBroadcast(intent);
	}
}
