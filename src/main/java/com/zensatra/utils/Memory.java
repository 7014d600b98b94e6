/*
 * Reports memory figures in kilobytes as ints. Available memory and the low-memory threshold come
 * from ActivityManager, the total from the first line of /proc/meminfo, and this process's
 * proportional set size from its debug memory info. Each method returns 0 when its lookup throws.
 */
package com.zensatra.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.zensatra.ProjActivity;

import java.io.BufferedReader;
import java.io.FileReader;

public class Memory {

	private static ProjActivity getActivity() {
		return ProjActivity.getActivity();
	}

	public static int getMemoryAvail() {
		int ret = 0;
		try {
			ActivityManager am = (ActivityManager) getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			// availMem is in bytes, so 2147483648 bytes becomes 2097152 kilobytes.
			ret = (int) (info.availMem / 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getMemoryThreshold() {
		int ret = 0;
		try {
			ActivityManager am = (ActivityManager) getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			ret = (int) (info.threshold / 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getMemoryTotal() {
		int ret = 0;
		try {
			String firstLine;
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			firstLine = reader.readLine();
			// A first line like "MemTotal:  3867580 kB" splits on whitespace with the number,
			// already in kilobytes, at index 1.
			ret = Integer.valueOf(firstLine.split("\\s+")[1]).intValue();
			reader.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int getMeomorySelf() {
		int memSize = 0;
		try {
			int pid = android.os.Process.myPid();
			ActivityManager am = (ActivityManager) getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
			Debug.MemoryInfo[] mis = am
					.getProcessMemoryInfo(new int[] { pid });
			// One pid in gives one entry out, and getTotalPss reports kilobytes.
			memSize = mis[0].getTotalPss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return memSize;
	}
}
