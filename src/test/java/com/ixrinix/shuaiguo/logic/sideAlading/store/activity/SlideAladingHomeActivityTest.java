/*
 * Checks the nearby-store home screen. It loads three categories and a banner slider from the
 * rule's server and locates the device. A category tap forwards the category's name and code,
 * together with the fix's coordinates, to the store-list screen. The shared locate helper, also
 * used by the store-list test, plants a last known GPS location and the permission to read it, so
 * each case decides whether and when a fix exists. Without a fix a category tap starts nothing,
 * while the search, hand-picked community and looking-side entries still open their screens, and
 * an OK result from the search closes this screen.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.activity.ChooseCommunityBySelfActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideAladingHomeActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/** Puts a platform fix at the given place (the AMap stand-in reports it). */
	static void locate(double lat, double lon) {
		// The fine-location permission is granted first, since the platform gives no location
		// without it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private SlideAladingHomeActivity open() {
		final SlideAladingHomeActivity a = Robolectric.buildActivity(SlideAladingHomeActivity.class).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.gv_side_home_category);
		// The adapter is set once the category reply arrives; three is the server's category
		// count, so the wait also waits for the full list.
		ServerRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		return a;
	}

	@Test
	public void categoriesAndBannerLoadAndACategoryTapCarriesTheFix() {
		locate(30.2800, 120.1300);
		SlideAladingHomeActivity a = open();
		GridView grid = (GridView) a.findViewById(R.id.gv_side_home_category);
		// Row 1 of the server's categories is the one with code SGD.
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreLookingSideActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("水果店", next.getStringExtra("Store_Looking_Side_list_name"));
		assertEquals("SGD", next.getStringExtra("Store_Looking_Side_list_code"));
		// The coordinates travel as strings, so the fix at 30.2800 and 120.1300 arrives as "30.28"
		// and "120.13", without trailing zeros.
		assertEquals("120.13", next.getStringExtra("Store_Looking_Side_longitude"));
		assertEquals("30.28", next.getStringExtra("Store_Looking_Side_latitude"));

		// banner slider: pager index 1 is the first real banner, whose url opens the store-opening page
		List<ImageView> views = ReflectionHelpers.getField(a, "views");
		// The slider's private views list is read by reflection, as nothing public exposes it, and
		// it must hold four entries.
		assertEquals(4, views.size());
		views.get(1).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(ApplyOpenShopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(rule.server.appUrl() + "/store/toOpenShop", next.getStringExtra("eventUrl"));
		views.get(2).performClick();
		// The banner at index 2 must start no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void withoutAFixACategoryTapOpensNothing() {
		SlideAladingHomeActivity a = open();
		// Three seconds of main-looper time pass, so any pending location work has run with no fix
		// before the tap.
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		((GridView) a.findViewById(R.id.gv_side_home_category)).performItemClick(null, 0, 0);
		assertNull(shadowOf(a).getNextStartedActivity());
		// "looking side" still opens, without coordinates
		a.findViewById(R.id.ll_side_home_looking_side).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreLookingSideActivity.class.getName(), next.getComponent().getClassName());
		// With no fix the longitude extra is absent rather than an empty string.
		assertNull(next.getStringExtra("Store_Looking_Side_longitude"));
	}

	@Test
	public void locatingStartsAgainWhenTheScreenComesBack() {
		// The screen is paused before any fix exists, so the fix planted next can only be picked
		// up after the resume.
		ActivityController<SlideAladingHomeActivity> c = Robolectric.buildActivity(SlideAladingHomeActivity.class).setup().pause();
		locate(30.2800, 120.1300); // the first fix is there only once the user is back
		c.resume();
		final GridView grid = (GridView) c.get().findViewById(R.id.gv_side_home_category);
		ServerRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		// Idling runs the work queued by the resume before the tap.
		ShadowLooper.idleMainLooper();
		grid.performItemClick(null, 1, 1);
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		// A missing intent yields a null longitude, so the case fails on the equality instead of
		// throwing.
		assertEquals("120.13", next == null ? null : next.getStringExtra("Store_Looking_Side_longitude"));
	}

	@Test
	public void searchAndChooseByHandOpenTheirScreensAndAChosenStoreClosesHome() {
		SlideAladingHomeActivity a = open();
		a.findViewById(R.id.ll_convenience_stores_title_search).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), search.getComponent().getClassName());
		a.findViewById(R.id.tv_convenience_stores_choose_community_by_self).performClick();
		Intent choose = shadowOf(a).getNextStartedActivity();
		assertEquals(ChooseCommunityBySelfActivity.class.getName(), choose.getComponent().getClassName());
		// A cancelled community pick leaves the home screen open, while an OK result from the
		// search screen finishes it.
		shadowOf(a).receiveResult(choose, Activity.RESULT_CANCELED, null);
		assertTrue(!a.isFinishing());
		shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent());
		assertTrue(a.isFinishing());
	}
}
