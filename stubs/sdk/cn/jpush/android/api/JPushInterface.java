// Stand-in for the JPush SDK's JPushInterface (push service): does nothing; there is no registration ID.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Empty here; the JPush SDK starts its push service in init.
	 */
	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		return "";
	}
}
