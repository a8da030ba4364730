// Stand-in for the AMap location SDK's AMapLocationClient (location service): reports the platform's last known location (GPS, then NETWORK, then PASSIVE) on the main looper, or an AMapLocation with an error code when there is none.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
			LocationManager.PASSIVE_PROVIDER };

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption mOption = new AMapLocationClientOption();
	private AMapLocationListener mListener;

	// Posted, so a listener set just after startLocation() (as the app does) gets the first fix;
	// without setOnceLocation(true) it repeats every interval until stopLocation().
	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			if (mListener != null) {
				mListener.onLocationChanged(locate());
			}
			if (!mOption.mOnceLocation) {
				mHandler.postDelayed(this, mOption.mInterval);
			}
		}
	};

	public AMapLocationClient(Context context) {
		mContext = context;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		mOption = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		mListener = listener;
	}

	public void startLocation() {
		mHandler.removeCallbacks(mReport);
		mHandler.post(mReport);
	}

	public void stopLocation() {
		mHandler.removeCallbacks(mReport);
	}

	public void onDestroy() {
		stopLocation();
		mListener = null;
	}

	private AMapLocation locate() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String provider : PROVIDERS) {
				// Only the device's last known fix is read, never a fresh one, so each repeat may
				// report the same location; AMap's client requests new fixes itself.
				Location location = manager == null ? null : manager.getLastKnownLocation(provider);
				if (location != null) {
					return new AMapLocation(location);
				}
			}
		} catch (SecurityException e) {
			return new AMapLocation(AMapLocation.ERROR_NO_LOCATION, "no location permission: " + e.getMessage());
		}
		return new AMapLocation(AMapLocation.ERROR_NO_LOCATION, "no last known location");
	}
}
