// Stand-in for the AMap location SDK's AMapLocationClientOption (location service): keeps the options the stand-in client honours (once / interval).
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	boolean mOnceLocation;
	long mInterval = 2000;

	/**
	 * Ignored here, as are the address, Wi-Fi scan and mock settings.
	 */
	public void setLocationMode(AMapLocationMode mode) {
	}

	public void setNeedAddress(boolean needAddress) {
	}

	public void setOnceLocation(boolean once) {
		mOnceLocation = once;
	}

	public void setWifiActiveScan(boolean scan) {
	}

	public void setMockEnable(boolean enable) {
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}
}
