/*
 * Gathers device, network, storage, manifest and clipboard facts as plain strings or ints. Each
 * static method reaches the platform through the activity returned by ProjActivity.getActivity().
 * Where a lookup yields null or fails in a caught exception, most methods return an empty string
 * instead. getIPAddress picks its source by the active network type, and it and getHostIpAddress
 * both turn the Wi-Fi service's packed integer address into dotted text.
 */
package com.zensatra.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zensatra.ProjActivity;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Device
{
	/**
	 * Every other method goes through this, so each call needs ProjActivity.getActivity() to
	 * return an activity at that moment.
	 */
	private static Activity getActivityInstance()
	{
		return ProjActivity.getActivity();
	}
	
	public static String getAndroidId() {
		String ret = Settings.Secure.getString(
				getActivityInstance().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Settings.Secure.getString can return null, so callers always get a string.
		if(ret == null) ret = "";
		return ret;
	}
	
	/**
	 * Opens the installed APK as a zip and returns the text after "META-INF/yxdg_" in the first
	 * entry name with that prefix; an entry "META-INF/yxdg_abc" gives "abc". It returns "" when
	 * nothing matches, when the file cannot be read, or when an entry containing "../" comes
	 * first, since the loop stops there.
	 */
	public static String getAppId()
	{
        Activity context = getActivityInstance();
        String sourcePath = context.getApplicationInfo().sourceDir;
        String prefix = "META-INF/yxdg_";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourcePath);
            Enumeration<?> entries = zipfile.entries();
            while(entries.hasMoreElements()){
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if(entryName.contains("../")){
                    break;
                }
                if (entryName.startsWith(prefix)) {
                    return entryName.substring(prefix.length());
                }
            }
        } catch (IOException e) {
        	e.printStackTrace();
        } finally{
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
	}

    public static String getAppName() {
        return ProjActivity.getAppName();
    }
	/**
	 * Reads a string from the app's manifest meta-data; returns "" when there is no meta-data
	 * bundle, the key is absent, or the package lookup fails.
	 */
	public static String getCustomParam(String key)
	{
		Activity context = getActivityInstance();
		String value = "";
		try {
	        PackageManager packageManager = context.getPackageManager();
	        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	        if(applicationInfo.metaData != null) {
	        	value = applicationInfo.metaData.getString(key, "");
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
        return value;
    }
	
	/**
	 * 获取手机品牌
	 */
	public static String getDeviceBrand(){
		return android.os.Build.BRAND;
	}
	
	/**
	 * 获取手机型号
	 */
	public static String getDeviceModel(){
		return android.os.Build.MODEL;
	}

	/**
	 * The prefix tells the two sources apart: "id" plus the telephony device id, or, when that is
	 * empty, "ld" plus the build serial, so serial "XYZ" gives "ldXYZ". Any exception, such as a
	 * refused permission, yields "".
	 */
	public static String getDeviceUID(){
		String uid = "";
		try {
			TelephonyManager tm = (TelephonyManager)getActivityInstance().getSystemService(Context.TELEPHONY_SERVICE);
			uid = tm.getDeviceId();
			if (TextUtils.isEmpty(uid)) {
				uid = "ld" + android.os.Build.SERIAL;
			} else {
				uid = "id" + uid;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			uid = "";
		}

		return uid;
	}
	
	public static String getHostIpAddress(){
		WifiManager wifiManager = (WifiManager)getActivityInstance()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ipAddress = wifiInfo.getIpAddress();   
				return ((ipAddress & 0xff)+"."+(ipAddress>>>8 & 0xff)+"."+(ipAddress>>>16 & 0xff)+"."+(ipAddress>>>24 & 0xff));  
	}
	
	/**
	 * 获取IMEI
	 */
	public static String getIMEI() {
		// Unlike getDeviceUID, nothing is caught here, so a refused telephony call reaches the
		// caller; only a null id becomes "".
		TelephonyManager telephonyManager = (TelephonyManager) getActivityInstance().getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		return imei != null ? imei : "";
	}
	
	/**
	 * On mobile data, returns the first non-loopback IPv4 address across all interfaces. On Wi-Fi,
	 * it returns the service's address through intIP2StringIP. No active network, a disconnected
	 * one, another type, or a mobile scan that finds nothing or throws all end in "".
	 */
	public static String getIPAddress() {
		 Context context = getActivityInstance();
		 ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);     
		    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();      
		        if (networkInfo != null) {      
		            if (networkInfo.isConnected()) {  
		                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {     
		                    try {     
		                        for (Enumeration<NetworkInterface> en = NetworkInterface  
		                                .getNetworkInterfaces(); en.hasMoreElements();) {     
		                            NetworkInterface intf = en.nextElement();     
		                            for (Enumeration<InetAddress> enumIpAddr = intf     
		                                    .getInetAddresses(); enumIpAddr.hasMoreElements();) {     
		                                InetAddress inetAddress = enumIpAddr.nextElement();     
		                                if (!inetAddress.isLoopbackAddress()     
		                                        && inetAddress instanceof Inet4Address     ) {         
		                                    return inetAddress.getHostAddress();     
		                                }         
		                            }     
		                        }     
		                    } catch (SocketException e) {     
		                        e.printStackTrace();     
		                    }     
		                    
		                }     
		              
		                else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {     
		                    WifiManager wifiManager = (WifiManager) context  
		                            .getSystemService(Context.WIFI_SERVICE);     
		                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();     
		                    int ipAddress = wifiInfo.getIpAddress();     
		                    return intIP2StringIP(ipAddress);     
		                }     
		                
		            }       
		        }  
		return "";
	}
	
	/**
	 * Tries "eth1", then "wlan0", and writes each byte as two uppercase hex digits plus a colon,
	 * then drops the last colon: bytes 0A 1B 2C give "0A:1B:2C". A missing interface, a null
	 * hardware address or a SocketException returns the fixed "02:00:00:00:00:02".
	 */
	public static String getMacAddress(){
		StringBuffer macStringBuffer = new StringBuffer();
		try {
			NetworkInterface networkInterface = NetworkInterface
					.getByName("eth1");
			if (networkInterface == null) {
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if (networkInterface == null) {
				return "02:00:00:00:00:02";
			}
			byte[] macByte = networkInterface.getHardwareAddress();
			if (macByte == null) {
				return "02:00:00:00:00:02";
			}
			for (byte b : macByte) {
				macStringBuffer.append(String.format("%02X:", b));
			}
			// With a zero-length hardware address the buffer stays empty and "" is returned.
			if (macStringBuffer.length() > 0) {
				macStringBuffer.deleteCharAt(macStringBuffer.length() - 1);
			}
		} catch (SocketException e) {
			e.printStackTrace();
			return "02:00:00:00:00:02";
		}
		return macStringBuffer.toString();
	}
	
	public static String getSDCardPath()
	{
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return "";
		}
	}
	
	public static int getSDKVersion(){
		return android.os.Build.VERSION.SDK_INT;
	}
	
	public static String getSystemVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}
	
	/**
	 * The octet order matches getHostIpAddress. The signed shift yields the same octets as an
	 * unsigned one because every part is masked with 0xFF.
	 */
	public static String intIP2StringIP(int ip) { 
		  return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." 
		  + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF); 
	  } 
	
	//判断是否是wifi连接   
    public static boolean isWifiConnected() {   
        Context context = getActivityInstance();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (cm != null) {  
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();  
            // Only the active network's type is checked; a null service or no active network gives
            // false.
            if (networkInfo != null   
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {  
                return true;  
            }  
        }  
        return false;  
    }   
	
	/**
	 * The write is posted to the UI thread, so this returns before the text is set, and an
	 * immediate textPaste may still read the old content.
	 */
	public static void textCopy(final String text)
	{
		getActivityInstance().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				ClipboardManager clipboard = (ClipboardManager)getActivityInstance().getSystemService(Context.CLIPBOARD_SERVICE); 
		        clipboard.setText(text);   
			}
		});
	}
	
	/**
	 * Reads on the calling thread; an empty clipboard gives "" rather than null.
	 */
	public static String textPaste()
	{
		Activity context = getActivityInstance();
		ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
		CharSequence text = clipboard.getText();
		return text == null ? "" : text.toString();
	}
}
