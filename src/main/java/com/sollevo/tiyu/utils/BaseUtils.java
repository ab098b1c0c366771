/*
 * Small string and network helpers: joins values into one string, cuts pieces out of a string by
 * its last '/', '-' or '_', and asks the system whether mobile data or Wi-Fi is up.
 */
package com.sollevo.tiyu.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollevo.tiyu.app.App;

/**
 * 工具类
 *
 */
public class BaseUtils {
	
	/**
	 * 创建字符串
	 */
	public static String createStr(Object... str) {
		// Each argument is appended with StringBuilder, so a null becomes "null"; with no
		// arguments the method returns null, not an empty string. Example: createStr("a/",
		// "b.png") gives "a/b.png".
		int strLength = str.length;
		if (strLength > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < strLength; i++)
				sb.append(str[i]);
			return sb.toString();
		}
		return null;
	}

	
	public static String cutString(String strs) {
		// With no '/', lastIndexOf gives -1 and the whole string is returned; "a/b/c.png" gives
		// "c.png".
		int start = strs.lastIndexOf("/");
		return strs.substring(start + 1);
	}

	
	public static boolean checkNetworkInfo() {

		// Depends on App.app having been set in App.onCreate. A null NetworkInfo, as when the
		// device lacks that network type, counts as not connected, while CONNECTING counts as
		// available.
		ConnectivityManager conMan = (ConnectivityManager) App.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// mobile data network
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		// wifi
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED
				|| wifi == NetworkInfo.State.CONNECTING)
			return true;

		return false;
	}
	/**
	 * 切割版本号
	 */
	public static String cutString4version(String string) {
		// The three cutString4version methods read a string shaped like "1.2-path_info": this one
		// returns "1.2", and the string must contain '-' or substring throws.
		int end = string.lastIndexOf("-");
		return string.substring(0, end);
	}

	/**
	 * 切割apk下载路径
	 */
	public static String cutString4version_apkurl(String string) {
		// For "1.2-path_info", start is 4 and end is 8, giving "path"; the last '_' must come
		// after the last '-'.
		int start = string.lastIndexOf("-") + 1;
		int end = string.lastIndexOf("_");
		return string.substring(start, end);
	}

	/**
	 * 切割更新内容
	 */
	public static String cutString4version_newinfo(String string) {
		// Returns what follows the last '_', "info" in the example; with no '_' the whole string
		// comes back.
		int start = string.lastIndexOf("_") + 1;
		return string.substring(start);
	}
	
}
