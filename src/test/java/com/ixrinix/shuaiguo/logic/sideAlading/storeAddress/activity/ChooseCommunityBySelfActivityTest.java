/*
 * Checks choosing a store by hand through a drill-down of province, city, district and cell lists,
 * all shown in one ListView whose adapter is replaced at each level. The helpers rely on that.
 * next runs an action and waits until a different, non-null adapter appears, tap uses it for a row
 * click, and name reads Area rows at the area levels and StoreList rows at the cell level. The
 * tabs above the list step back up a level. A picked cell opens a confirm dialog for an open
 * store, or a separate dialog for a store not yet open, and in both cases the store is written to
 * the "alisp" preferences only on confirmation.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.Area;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseCommunityBySelfActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * These are set by open and read by every helper, so each case calls open first.
	 */
	private ChooseCommunityBySelfActivity a;
	private ListView lv;

	/** Waits for the next list (a new adapter) and returns it. */
	private ListAdapter next(Runnable action) {
		// The current adapter is kept by identity; the wait ends only when the list holds a
		// different instance, so each level must arrive as a new adapter.
		final ListAdapter before = lv.getAdapter();
		action.run();
		ServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter() != before);
		return lv.getAdapter();
	}

	private ListAdapter tap(final int row) {
		return next(() -> lv.performItemClick(null, row, row));
	}

	private String name(int row) {
		Object o = lv.getAdapter().getItem(row);
		// Area items fill the rows above the cell level and StoreList items fill the cell rows;
		// any other item type fails the cast.
		return o instanceof Area ? ((Area) o).getName() : ((StoreList) o).getCellName();
	}

	private void open() {
		a = Robolectric.buildActivity(ChooseCommunityBySelfActivity.class).setup().get();
		lv = (ListView) a.findViewById(R.id.lv_store_address_content);
		ServerRule.waitFor(() -> lv.getAdapter() != null);
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE);
	}

	@Test
	public void drillDownToAnOpenStoreAndConfirm() {
		open();
		assertEquals("浙江省", name(0));
		// Row 0 at each level leads to the first child of the server's data: first the cities,
		// then the districts, then the cells.
		assertEquals(2, tap(0).getCount()); // 杭州市, 宁波市
		assertEquals("浙江省", ((TextView) a.findViewById(R.id.tv_store_province_name)).getText().toString());
		assertEquals(2, tap(0).getCount()); // 西湖区, 拱墅区
		assertEquals(3, tap(0).getCount()); // cells of 西湖区
		assertEquals("西湖区", ((TextView) a.findViewById(R.id.tv_store_area_name)).getText().toString());

		// tabs go back up: district tab lists the districts of the cells' city, city tab the cities
		assertEquals("拱墅区", ((Area) next(() -> a.findViewById(R.id.tv_store_area_name).performClick()).getItem(1)).getName());
		assertEquals("宁波市", ((Area) next(() -> a.findViewById(R.id.tv_store_city_name).performClick()).getItem(1)).getName());
		// Tapping row 0 twice from the city list goes back down to the first district's cells.
		tap(0);
		tap(0);
		assertEquals("翠苑二区", name(1));

		// Confirming in the dialog writes the code, store name and cell name together and finishes
		// with RESULT_OK.
		lv.performItemClick(null, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.store_choose_goto_cell).performClick();
		assertEquals("ST01", prefs().getString("storeCode", ""));
		assertEquals("阿拉丁西湖店", prefs().getString("storeName", ""));
		assertEquals("翠苑二区", prefs().getString("cellName", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void theDistrictTabAfterADistrictWithoutCellsListsThePickedCitysDistricts() {
		synchronized (rule.server) {
			// The parent code puts this district under the city reached by the first two taps, as
			// that city's third district, and it has no cells.
			JsonObject d = new JsonObject();
			d.addProperty("code", "330108");
			d.addProperty("name", "滨江区");
			d.addProperty("parent", "330100");
			rule.server.data.getAsJsonArray("areas").add(d);
		}
		open();
		tap(0); // 浙江省
		tap(0); // 杭州市
		// An empty cell list still arrives as a new adapter, so next returns with zero rows.
		assertEquals(0, tap(2).getCount()); // 滨江区: no cells
		// The district tab must then list the districts of the city just picked, the new one among
		// them at index 2.
		assertEquals("滨江区", ((Area) next(() -> a.findViewById(R.id.tv_store_area_name).performClick()).getItem(2)).getName());
	}

	@Test
	public void aStoreNotYetOpenAsksInItsOwnDialog() {
		open();
		tap(1); // 江苏省
		tap(0); // 南京市
		tap(0); // 玄武区
		lv.performItemClick(null, 0, 0); // 玄武新村, store status "1"
		Dialog d = ShadowDialog.getLatestDialog();
		// Choosing another store closes the dialog without writing any preference. The second pick
		// goes ahead, stores the code and the status "1", and finishes the screen.
		d.findViewById(R.id.btn_store_unopen_goto_other).performClick();
		assertTrue(!d.isShowing());
		assertEquals("", prefs().getString("storeCode", ""));
		lv.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_store_unopen_goto).performClick();
		assertEquals("ST03", prefs().getString("storeCode", ""));
		assertEquals("1", prefs().getString("storeStatus", ""));
		assertTrue(a.isFinishing());
	}
}
