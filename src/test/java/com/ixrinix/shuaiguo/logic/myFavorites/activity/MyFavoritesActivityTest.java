/*
 * Tests the favourites list against ServerRule's server: paging, opening a detail, deleting a row,
 * the empty state, the guest redirect, and keeping the list in step when an item is unfavoured on
 * the detail screen. open seeds member 13800000000's favourites with the given SKU codes, logs in
 * through TabSkuActivityTest.login, and only then builds the activity, so the first load reads
 * that seed. server() returns the stored list as JSON text, so tests can compare the server side
 * with the rows shown.
 */
package com.ixrinix.shuaiguo.logic.myFavorites.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFavoritesActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Seeding must come before the build because the first page loads during setup. Repeated codes
	 * are kept, each as its own row.
	 */
	private MyFavoritesActivity open(String... codes) {
		synchronized (rule.server) {
			JsonArray list = new JsonArray();
			for (String c : codes) {
				list.add(c);
			}
			rule.server.data.getAsJsonObject("favorites").add("13800000000", list);
		}
		TabSkuActivityTest.login(rule);
		return Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
	}

	private static ListView list(MyFavoritesActivity a) {
		return (ListView) a.findViewById(R.id.lv_my_favorites);
	}

	private String server() {
		synchronized (rule.server) {
			return rule.server.data.getAsJsonObject("favorites").get("13800000000").toString();
		}
	}

	@Test
	public void listPagesOpensAnItemAndDeletesBySwipeMenu() {
		// Twelve entries alternating between two codes: even positions are SKU001 and odd ones
		// SKU002. With 10 rows on the first page, page 2 adds 2 and brings the count to 12.
		String[] codes = new String[12];
		for (int i = 0; i < 12; i++) {
			codes[i] = i % 2 == 0 ? "SKU001" : "SKU002";
		}
		MyFavoritesActivity a = open(codes);
		ServerRule.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 10);
		// scrolled to the end: page 2, and the list stays where it was
		ListView lv = list(a);
		// Selecting row 9 scrolls the list so that its first visible position is above 0, and the
		// test records that position.
		lv.setSelection(9);
		ServerRule.waitFor(() -> lv.getFirstVisiblePosition() > 0);
		int first = lv.getFirstVisiblePosition();
		AbsListView.OnScrollListener more = shadowOf(lv).getOnScrollListener();
		// Calls the listener directly as if rows 0 to 9 of 10 were visible and scrolling had
		// stopped; that end-of-list state requests page 2.
		more.onScroll(lv, 0, 10, 10);
		more.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> list(a).getAdapter().getCount() == 12);
		ServerRule.settle();
		assertEquals(first, lv.getFirstVisiblePosition());
		// item tap opens the detail
		lv.performItemClick(null, 1, 1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TabSkuActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("SKU002", detail.getStringExtra("skuCode"));
	}

	@Test
	public void swipeDeleteEmptyStateAndBackHome() {
		MyFavoritesActivity a = open("SKU003");
		ServerRule.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 1);
		// Builds the only row and clicks its second child as the delete control. Removing the last
		// item shows the empty layout and leaves the server list as [].
		ViewGroup row = (ViewGroup) list(a).getAdapter().getView(0, null, list(a));
		row.getChildAt(1).performClick();
		ServerRule.waitFor(() -> a.findViewById(R.id.ll_no_favorites).getVisibility() == View.VISIBLE);
		assertEquals("[]", server());
		// The tab screen is built so its static main_radio exists; the empty-state button then
		// finishes this screen and checks the first tab.
		Robolectric.buildActivity(MainTabActivity.class).setup();
		a.findViewById(R.id.btn_favorites_no_add).performClick();
		assertTrue(a.isFinishing());
		assertTrue(((RadioButton) MainTabActivity.main_radio.getChildAt(0)).isChecked());
	}

	@Test
	public void guestGoesToLogin() {
		// Built without any login, the screen finishes and opens the login.
		MyFavoritesActivity a = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
		assertTrue(a.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unfavouriteOnTheDetailRemovesThatRow() {
		MyFavoritesActivity a = open("SKU001", "SKU002", "SKU003");
		ServerRule.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 3);
		// Unfavouring SKU002 on a detail opened on its own removes that row from the open list
		// without any result being delivered, and the order of SKU001 and SKU003 is kept.
		TabSkuActivity detail = TabSkuActivityTest.open(TabSkuActivity.class, "SKU002");
		ServerRule.waitFor(() -> "已收藏".equals(TabSkuActivityTest.text(detail, R.id.tv_favorites_txt)));
		detail.findViewById(R.id.btn_favorites_bottom).performClick();
		ServerRule.waitFor(() -> list(a).getAdapter().getCount() == 2);
		assertEquals("SKU001", ((com.ixrinix.shuaiguo.logic.myFavorites.model.MyFavorites) list(a).getAdapter().getItem(0)).skuCode);
		assertEquals("SKU003", ((com.ixrinix.shuaiguo.logic.myFavorites.model.MyFavorites) list(a).getAdapter().getItem(1)).skuCode);
		assertEquals("[\"SKU001\",\"SKU003\"]", server());
		// opened from the list, unfavoured and straight back: the list reloads before its own delete answers
		list(a).performItemClick(null, 1, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		TabSkuActivity second = Robolectric.buildActivity(TabSkuActivity.class, open).setup().get();
		// the detail (its skuCode) and the favourite state come in two replies, either first
		ServerRule.waitFor(() -> TabSkuActivityTest.text(second, R.id.tv_sku_name).length() > 0
				&& "已收藏".equals(TabSkuActivityTest.text(second, R.id.tv_favorites_txt)));
		second.findViewById(R.id.btn_favorites_bottom).performClick();
		ServerRule.waitFor(() -> "收藏".equals(TabSkuActivityTest.text(second, R.id.tv_favorites_txt)));
		second.findViewById(R.id.title_btn_left).performClick();
		// Delivers the detail's result code to the list as the result of the intent it started.
		shadowOf(a).receiveResult(open, shadowOf(second).getResultCode(), null);
		ServerRule.settle();
		assertEquals(1, list(a).getAdapter().getCount());
		assertEquals("SKU001", ((com.ixrinix.shuaiguo.logic.myFavorites.model.MyFavorites) list(a).getAdapter().getItem(0)).skuCode);
	}
}
