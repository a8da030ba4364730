// Stand-in for the Baidu Mobile Statistics SDK's SendStrategyEnum (analytics): the send strategy the app names.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	/**
	 * Baidu's enum also has ONCE_A_DAY and SET_TIME_INTERVAL.
	 */
	APP_START
}
