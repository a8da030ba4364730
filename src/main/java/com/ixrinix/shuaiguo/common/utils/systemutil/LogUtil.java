/*
 * Wraps android.util.Log so messages are written only when FramworkApplication.isDebugMode() is
 * true. String.valueOf turns a null msg into the text "null", since Log rejects a null message.
 */
package com.ixrinix.shuaiguo.common.utils.systemutil;

import android.util.Log;

import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;

/**
 * 日志工具，仅在调试模式输出
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		if (FramworkApplication.isDebugMode()) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (FramworkApplication.isDebugMode()) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (FramworkApplication.isDebugMode()) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
