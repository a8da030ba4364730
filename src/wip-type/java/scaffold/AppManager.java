// TEMPORARY build scaffold of area type (issue 4): stands in for another area's class that this area's screens reference, so the branch compiles alone. Delete src/wip-type at merge.
package com.ixrinix.shuaiguo.logic.home.activity;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	private final List<Activity> mActivities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	public void AppExit(Context context) {
		for (Activity a : mActivities) {
			a.finish();
		}
		mActivities.clear();
	}
}
