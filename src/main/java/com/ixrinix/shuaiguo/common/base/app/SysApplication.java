/*
 * A lazily created singleton whose only action ends the app's own process at once.
 */
package com.ixrinix.shuaiguo.common.base.app;

import android.os.Process;

/**
 * 退出整个应用（强制更新时使用）
 */
public class SysApplication {

	private static SysApplication instance;

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/** 结束应用进程 */
	public void exit() {
		// Killing the process skips any remaining activity lifecycle callbacks, such as onDestroy.
		Process.killProcess(Process.myPid());
	}
}
