// Stand-in for the Baidu Mobile Statistics SDK's StatService (analytics): does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

	public static void setAppKey(String appKey) {
	}

	public static void setOn(Context context, int exceptionType) {
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
	}

	public static void setDebugOn(boolean debug) {
	}
}
