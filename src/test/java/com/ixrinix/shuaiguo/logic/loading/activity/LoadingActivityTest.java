/*
 * Drives the loading screen against the test server that ServerRule provides and checks where it
 * sends the user. A first start goes to the guide, and later starts go to the tabs. The update
 * dialog, triggered by the server's "update" data, has several branches, and each is checked. Each
 * test builds the activity through Robolectric and then polls with ServerRule.waitFor, because the
 * server's reply is handled after setup() returns. offerUpdate keeps the activity it builds in the
 * loading field, so update tests can later read the intent that activity starts.
 */
package com.ixrinix.shuaiguo.logic.loading.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.db.dao.UserDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Polls with peek so that waiting does not consume the queued intent, then pops it with get so
	 * a second call sees the following start instead of the same one.
	 */
	private Intent next(Activity a) {
		ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private Activity loading;

	/**
	 * Raises the offered version to 2 before the activity is built, so the check made during setup
	 * finds an update. isForce 0 gives the dialog whose negative button lets the app continue; 1
	 * gives the one whose negative button exits. The dialog is taken as the latest one shown, so
	 * it must be the only dialog by then.
	 */
	private AlertDialog offerUpdate(int isForce) {
		JsonObject update = rule.server.data.getAsJsonObject("update");
		update.addProperty("version", 2);
		update.addProperty("isForce", isForce);
		// Assigned to the field rather than a local so the test can hand it to next() after
		// clicking a button.
		loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void firstStartKeepsTheServersVisitKeyAndShowsTheGuideThenLaterStartsGoToTheTabs() {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(PilotActivity.class.getName(), next(loading).getComponent().getClassName());
		// The visit key saved in the alisp preferences must be one the server issued and must
		// match the one written to the local user table.
		String key = loading.getSharedPreferences("alisp", 0).getString("visitKey", "");
		assertTrue(rule.server.visitKeys.contains(key));
		assertEquals(key, new UserDao(loading).query().visit_key);

		// A second build in the same test reuses the saved key: it opens the tabs, and the server
		// still holds exactly one key, so no second key was requested.
		Activity again = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertEquals(MainTabActivity.class.getName(), next(again).getComponent().getClassName());
		assertEquals(1, rule.server.visitKeys.size());
	}

	@Test
	public void guideShowsItsButtonOnTheLastPageAndOpensTheTabs() {
		PilotActivity pilot = Robolectric.buildActivity(PilotActivity.class).setup().get();
		View go = pilot.findViewById(R.id.btn_go_maintab);
		assertEquals(View.GONE, go.getVisibility());
		((ViewPager) pilot.findViewById(R.id.vp_pilot)).setCurrentItem(2);
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();
		assertEquals(MainTabActivity.class.getName(), shadowOf(pilot).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pilot.isFinishing());
	}

	@Test
	public void updateLaterGoesOnToTheApp() {
		Button later = offerUpdate(0).getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("稍后更新", later.getText().toString());
		later.performClick();
		assertEquals(PilotActivity.class.getName(), next(loading).getComponent().getClassName());
	}

	@Test
	public void updateNowWithoutSdCardOffersTheUpdateAgain() {
		// With storage removed, accepting the update cannot download, so a new dialog appears. The
		// wait compares against offer so it does not match the first dialog again, and it requires
		// a negative button so that it matches the re-offer.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AlertDialog offer = offerUpdate(0);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer
				&& ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE) != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(PilotActivity.class.getName(), next(loading).getComponent().getClassName());
	}

	@Test
	public void forcedUpdateRefusedEndsTheApp() {
		// A forced update gives its negative button exit text instead of the later text. Clicking
		// it kills the process, which ShadowProcess records rather than ending the test run.
		Button out = offerUpdate(1).getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("退出", out.getText().toString());
		out.performClick();
		ServerRule.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void updateNowDownloadsTheApkFromTheServerAndOpensIt() {
		// With storage mounted, accepting downloads from the test server and starts a viewer for
		// the APK. The length 64 * 1024 checks that the whole body was written, and the process
		// must stay alive even though this update is forced.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offerUpdate(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = next(loading);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(64 * 1024, new File(install.getData().getPath()).length());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}
}
