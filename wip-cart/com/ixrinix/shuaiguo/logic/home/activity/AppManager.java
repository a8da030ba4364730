// Placeholder in the cart branch only, for another area's class that is not in the build yet; delete wip-cart/ (and its pom line) at merge.
package com.ixrinix.shuaiguo.logic.home.activity;

public class AppManager {
	private static final AppManager INSTANCE = new AppManager();
	public final java.util.List<android.app.Activity> activities = new java.util.ArrayList<android.app.Activity>();

	public static AppManager getInstance() {
		return INSTANCE;
	}

	public void addActivity(android.app.Activity activity) {
		activities.add(activity);
	}

	public void AppExit(android.content.Context context) {
		for (android.app.Activity a : activities) {
			a.finish();
		}
		activities.clear();
	}
}
