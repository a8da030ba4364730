// Stand-in for the AMap location SDK's AMapLocationListener (location service): the callback the app implements.
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
