/*
 * Prepares the environment, then runs the real start-up. A lib directory beside the files
 * directory is created and set as the native library dir, but only when none is set.
 * ActivityThread's mSystemContext is then pointed at this application's base context, and
 * super.onCreate() runs only after both steps.
 */
package com.ixrinix.shuaiguo.common.base.app;

import android.app.ActivityThread;
import android.content.pm.ApplicationInfo;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Test-only Application.
 * Robolectric leaves ApplicationInfo.nativeLibraryDir null; SoLoader.init (called by Fresco.initialize
 * since Fresco 1.x) does new File(nativeLibraryDir) and dies with a NullPointerException. Give it a dir,
 * then run the real FramworkApplication.onCreate().
 */
public class TestFramworkApplication extends FramworkApplication {
	@Override
	public void onCreate() {
		ApplicationInfo info = getApplicationInfo();
		if (info.nativeLibraryDir == null) {
			File dir = new File(getFilesDir().getParentFile(), "lib");
			dir.mkdirs();
			info.nativeLibraryDir = dir.getAbsolutePath();
		}
		ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext", getBaseContext());
		super.onCreate();
	}
}
