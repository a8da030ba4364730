// Stand-in for the AMap location SDK's AMapLocation (location service): a platform Location plus an error code; the address fields the platform lacks are "".
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

	/** Error code when the device has no last known location (or no permission for it). */
	static final int ERROR_NO_LOCATION = 12;

	private final int mErrorCode;
	private final String mErrorInfo;

	AMapLocation(Location location) {
		super(location);
		mErrorCode = 0;
		mErrorInfo = "";
	}

	AMapLocation(int errorCode, String errorInfo) {
		super("");
		mErrorCode = errorCode;
		mErrorInfo = errorInfo;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorInfo() {
		return mErrorInfo;
	}

	/** 1 for a GPS fix, 2 for any other provider's. */
	public int getLocationType() {
		// AMap also has other type codes for Wi-Fi, cell and cached fixes; here every non-GPS fix
		// is 2.
		return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
	}

	public String getAddress() {
		return "";
	}

	public String getCountry() {
		return "";
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getStreet() {
		return "";
	}

	public String getStreetNum() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public String getAdCode() {
		return "";
	}
}
