package com.ixrinix.shuaiguo.logic.home.activity;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理：记录打开的界面，退出程序时全部关闭
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加界面到栈 */
	public void addActivity(Activity activity) {
		mActivityStack.add(activity);
	}

	/** 退出程序：关闭所有界面并结束进程 */
	public void AppExit(Context context) {
		for (Activity activity : mActivityStack) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		mActivityStack.clear();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
