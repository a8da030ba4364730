// Stand-in for the Umeng analytics SDK's AnalyticsConfig (analytics): does nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean encrypt) {
	}
}
