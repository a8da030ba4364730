/*
 * Reads the app's own version code from its package info, and the Wi-Fi MAC address.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

/**
 * 系统信息：版本号、mac地址
 */
public class SystemInfo {

	private Context mContext;

	public SystemInfo(Context context) {
		mContext = context;
	}

	public int getAppVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives 0 instead of throwing when the app's own package cannot be found.
			return 0;
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
		return mac == null ? "" : mac;
	}
}
