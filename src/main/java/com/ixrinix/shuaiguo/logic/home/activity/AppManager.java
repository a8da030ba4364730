/*
 * Keeps a process-wide stack of activities behind a lazily created singleton. Activities are
 * pushed with addActivity and released only all at once by AppExit, which finishes each one still
 * running.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用内Activity栈管理，用于"再按一次退出程序"时结束全部界面
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/** 添加Activity到栈 */
	public void addActivity(Activity activity) {
		mActivityStack.add(activity);
	}

	/** 结束所有Activity并退出应用 */
	public void AppExit(Context context) {
		for (Activity activity : mActivityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing drops every reference, so the stack is empty after an exit.
		mActivityStack.clear();
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
