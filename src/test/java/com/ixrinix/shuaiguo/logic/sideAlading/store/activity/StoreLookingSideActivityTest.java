/*
 * Checks the screen that lists cells near a place. When opened with a category and coordinates in
 * its extras, it asks the rule's server for cells of that type, nearest first, and a cell picked
 * and confirmed in the dialog stores its store code and finishes with RESULT_OK. When
 * SourceConstant.IS_XXX is 5 and a block extra is given, the screen locates the device itself
 * instead. It keeps locating until a fix finds cells and then sets IS_XXX to 0. Once destroyed, it
 * must leave nothing scheduled on the main looper.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LoactionGaodeResDto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StoreLookingSideActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private static Intent place(String name, String code, String lon, String lat) {
		return new Intent(RuntimeEnvironment.getApplication(), StoreLookingSideActivity.class)
				.putExtra("Store_Looking_Side_list_name", name).putExtra("Store_Looking_Side_list_code", code)
				.putExtra("Store_Looking_Side_longitude", lon).putExtra("Store_Looking_Side_latitude", lat);
	}

	/**
	 * Either outcome ends the wait, an adapter when cells were found or the visible empty view
	 * when none were, so the caller asserts which one it got.
	 */
	private static ListView list(Activity a) {
		final ListView lv = (ListView) a.findViewById(R.id.lv_looking_side_list);
		ServerRule.waitFor(() -> lv.getAdapter() != null || a.findViewById(R.id.ll_looking_side_list_null).getVisibility() == View.VISIBLE);
		return lv;
	}

	@Test
	public void nearbyCellsOfATypeNearestFirstAndAPickedCellIsSaved() {
		SourceConstant.IS_XXX = 4; // left by the hand-chosen drill-down: not the home-block mode
		StoreLookingSideActivity a = Robolectric.buildActivity(StoreLookingSideActivity.class,
				place("水果店", "SGD", "120.1350", "30.2850")).setup().get();
		ListView lv = list(a);
		assertEquals("水果店", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
		// The rows are ordered by distance, so the cell at 0m is row 0 and the other follows.
		assertEquals(2, lv.getAdapter().getCount());
		LoactionGaodeResDto first = (LoactionGaodeResDto) lv.getAdapter().getItem(0);
		assertEquals("翠苑二区", first.getCellName());
		assertEquals("0m", first.getDistance());
		assertEquals("翠苑一区", ((LoactionGaodeResDto) lv.getAdapter().getItem(1)).getCellName());

		// A pick opens a dialog, and only its confirm button writes ST01 and closes the screen.
		lv.performItemClick(null, 1, 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.findViewById(R.id.store_choose_goto_cell).performClick();
		assertEquals("ST01", RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).getString("storeCode", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void noCellNearbyOrNoPlaceShowsTheEmptyView() {
		// An empty name and code with a point that has no cells nearby must show the empty view.
		StoreLookingSideActivity a = Robolectric.buildActivity(StoreLookingSideActivity.class,
				place("", "", "116.40", "39.90")).setup().get();
		list(a);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_looking_side_list_null).getVisibility());
		// With an empty name the title falls back to the screen's default text.
		assertEquals("身边阿拉丁", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
	}

	@Test
	public void homeBlockModeLocatesItselfOnceConsumedAndStopsLocatingWhenClosed() {
		// The first fix is planted before the screen opens, at a point with no cells, so the first
		// answer is empty.
		SlideAladingHomeActivityTest.locate(39.90, 116.40); // no cell near the first fix
		// IS_XXX set to 5, together with the BLOCK_SBALAD extra, selects the mode in which the
		// screen takes its own fix instead of reading coordinates from the extras.
		SourceConstant.IS_XXX = 5;
		Intent block = new Intent(RuntimeEnvironment.getApplication(), StoreLookingSideActivity.class)
				.putExtra("BLOCK_SBALAD", "MDFL-SXCS").putExtra("Store_Looking_Side_list_name", "生鲜超市");
		ActivityController<StoreLookingSideActivity> c = Robolectric.buildActivity(StoreLookingSideActivity.class, block).setup();
		final ListView lv = list(c.get());
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.ll_looking_side_list_null).getVisibility());
		// The newly planted fix is picked up without reopening the screen, so locating goes on
		// after an empty first answer.
		SlideAladingHomeActivityTest.locate(30.2900, 120.1100); // a later fix finds cells
		ServerRule.waitFor(() -> lv.getAdapter() != null);
		assertEquals(View.VISIBLE, lv.getVisibility());
		assertEquals(View.GONE, c.get().findViewById(R.id.ll_looking_side_list_null).getVisibility());
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("文一花园", ((LoactionGaodeResDto) lv.getAdapter().getItem(0)).getCellName());
		// IS_XXX is back at 0 once the mode has been used, so the next open below takes the
		// coordinate path.
		assertEquals(0, SourceConstant.IS_XXX);

		// a later open from the store home (no block extra) works in the other mode
		StoreLookingSideActivity later = Robolectric.buildActivity(StoreLookingSideActivity.class,
				place("", "", "120.1100", "30.2900")).setup().get();
		// With no category the same point lists four cells instead of the two of the block's type.
		assertEquals(4, list(later).getAdapter().getCount());

		// After destroy and five seconds of idling, getNextScheduledTaskTime must report zero,
		// meaning no task is left queued, so the repeated locating has stopped.
		c.pause().stop().destroy();
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
	}
}
