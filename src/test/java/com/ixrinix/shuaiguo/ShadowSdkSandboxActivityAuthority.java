/*
 * Robolectric shadow for the framework's SdkSandboxActivityAuthority: its static
 * isSdkSandboxActivityIntent answers false for every context and intent, so each activity start is
 * treated as an ordinary one.
 */
package com.ixrinix.shuaiguo;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host's part: Robolectric's package manager can't answer the SDK-sandbox query that ActivityThread makes when
 * LocalActivityManager (MainTabActivity's tabs) launches an embedded activity. No app here runs in an SDK sandbox.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
