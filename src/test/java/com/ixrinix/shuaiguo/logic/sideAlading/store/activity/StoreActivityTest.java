/*
 * Checks the store search screen. A logged-in member sees a history list fetched from the rule's
 * server, and a keyword sent through the keyboard's search action lists the matching cells.
 * Picking a row from either list writes the store code and cell name to the "alisp" preferences
 * and finishes the screen. The open helper logs in only when asked and then waits for the history
 * adapter, so a logged-out screen has no history adapter at all.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE);
	}

	private StoreActivity open(boolean login) {
		if (login) {
			String sid;
			synchronized (rule.server) {
				sid = rule.server.shop.login("13800000000");
			}
			prefs().edit().putString("sid", sid).commit();
		}
		StoreActivity a = Robolectric.buildActivity(StoreActivity.class).setup().get();
		// The history arrives asynchronously and only for a logged-in member, so the wait happens
		// only on that path.
		if (login) {
			final ListView history = (ListView) a.findViewById(R.id.lv_store_search_cell_history_list);
			ServerRule.waitFor(() -> history.getAdapter() != null);
		}
		return a;
	}

	private void search(StoreActivity a, String key) {
		EditText ed = (EditText) a.findViewById(R.id.ed_convenience_stores_title_search);
		// The field is made the current focus first, as a real keyboard search would leave it.
		shadowOf(a).setCurrentFocus(ed);
		ed.setText(key);
		// IME_ACTION_SEARCH is delivered as if the keyboard's search key were pressed.
		ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void historyRowChoosesThatStore() {
		StoreActivity a = open(true);
		ListView history = (ListView) a.findViewById(R.id.lv_store_search_cell_history_list);
		assertEquals(2, history.getAdapter().getCount());
		history.performItemClick(null, 0, 0);
		// History row 0 belongs to store ST02, so the preference values come from that row.
		assertEquals("ST02", prefs().getString("storeCode", ""));
		assertEquals("文一花园", prefs().getString("cellName", ""));
		// The history pick finishes with RESULT_OK, which tells the opener that a store was
		// chosen.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void keywordSearchRefusesBlankAndChoosesAResult() {
		StoreActivity a = open(false);
		assertNull(((ListView) a.findViewById(R.id.lv_store_search_cell_history_list)).getAdapter());
		// A key of spaces only is refused with a toast, so blank input counts as empty.
		search(a, "  ");
		assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast());
		search(a, "翠苑");
		final ListView results = (ListView) a.findViewById(R.id.lv_store_search_cell_list);
		ServerRule.waitFor(() -> results.getAdapter() != null);
		assertEquals(2, results.getAdapter().getCount());
		// Row 1 of the two results belongs to store ST01.
		results.performItemClick(null, 1, 1);
		assertEquals("ST01", prefs().getString("storeCode", ""));
		assertEquals("翠苑二区", prefs().getString("cellName", ""));
		assertTrue(a.isFinishing());
	}

	@Test
	public void afterASearchAndClearAHistoryTapSavesTheHistoryRow() {
		StoreActivity a = open(true);
		search(a, "大关");
		final ListView results = (ListView) a.findViewById(R.id.lv_store_search_cell_list);
		ServerRule.waitFor(() -> results.getAdapter() != null);
		// Clearing the text brings the history list back, and idling the main looper runs queued
		// UI work before the visibility check.
		a.findViewById(R.id.iv_store_delete_text).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.ll_store_search_cell_history_list).getVisibility());
		((ListView) a.findViewById(R.id.lv_store_search_cell_history_list)).performItemClick(null, 1, 1);
		// History row 1 must still carry its own store after a search, so the search results do
		// not replace the history data.
		assertEquals("翠苑一区", prefs().getString("cellName", ""));
		assertEquals("ST01", prefs().getString("storeCode", ""));
	}
}
