/*
 * Robolectric tests cover the older MainActivity home in two modes chosen purely by preferences:
 * the default home when no storeCode is saved, and the community-store mode when storeCode,
 * cellName and storeVisitKey are. Every screen is built while holding the server's lock, so the
 * server's answers arrive only after setup. Several tests change rule.server.data under the same
 * lock and then call onHeaderRefresh directly, as a pull-to-refresh would, to observe the reload.
 * Shared helpers read grid cells, list rows and product dialogs as fresh views from their adapters
 * or the latest dialog, so nothing needs a real layout pass.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.common.referencecontrol.refresh.RefreshLayout;
import com.ixrinix.shuaiguo.logic.home.model.StoreSku;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home (MainActivity): default home with notices and the first-open dialog, and the community-store mode. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * The same preferences file the app reads; tests write the login and store choice into it
	 * before building the screen.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0);

	/** A chosen store, as StoreActivity saves it; no first-open dialog. */
	private MainActivity storeHome(String storeVisitKey) {
		// Setting appIsFirstOpen to false suppresses the first-open dialog; an empty storeVisitKey
		// makes the screen fetch a visit key itself, as the visitor test relies on.
		prefs.edit().putString("storeCode", "ST01").putString("cellName", "翠苑一区").putString("storeVisitKey", storeVisitKey)
				.putBoolean("appIsFirstOpen", false).commit();
		MainActivity a = build();
		// The store list's adapter is set only after the store data arrives, so the helper returns
		// a loaded store home.
		ServerRule.waitFor(() -> list(a).getAdapter() != null);
		return a;
	}

	/** Starts the screen; the server answers after the start (a progress dialog shut within the start trips Robolectric). */
	private MainActivity build() {
		// The lock is released when the method returns, which is after setup has completed.
		synchronized (rule.server) {
			return Robolectric.buildActivity(MainActivity.class).setup().get();
		}
	}

	private static ListView list(MainActivity a) {
		return (ListView) a.findViewById(R.id.lv_store_discount);
	}

	private static String text(Activity a, View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** The texts of views ids in each cell of a grid, one string a cell. */
	private static List<String> cells(MainActivity a, int grid, int... ids) {
		GridView g = (GridView) a.findViewById(grid);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			View cell = g.getAdapter().getView(i, null, g);
			StringBuilder s = new StringBuilder();
			for (int id : ids) {
				s.append(' ').append(text(a, cell, id));
			}
			out.add(s.substring(1));
		}
		return out;
	}

	/** Opens the product dialog of row i of the store list. */
	private static View productDialog(MainActivity a, int i) {
		ListView l = list(a);
		// Tapping a row's product area opens a dialog; its decor view is returned so the dialog's
		// buttons and texts can be reached.
		l.getAdapter().getView(i, null, l).findViewById(R.id.store_home_sku).performClick();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void defaultHomeSearchesShowsNoticesAndTheFirstOpenDialog() {
		// Preferences start empty, so appIsFirstOpen reads true, the dialog is shown and the flag
		// is written false so it appears once.
		MainActivity a = build();
		// first open: the new-account dialog, once
		assertFalse(prefs.getBoolean("appIsFirstOpen", true));
		ShadowDialog.getLatestDialog().findViewById(R.id.new_account_register).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.member.activity.RegisterActivity", started(a));
		a.findViewById(R.id.iv_home_title_search).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity", started(a));
		// the notice shown is the one its tap opens
		TextSwitcher notices = (TextSwitcher) a.findViewById(R.id.wel_Txt_Switcher);
		// The switcher gets its click listener only once the notices have loaded, which makes that
		// the signal to wait on.
		ServerRule.waitFor(() -> notices.hasOnClickListeners());
		String shown = ((TextView) notices.getCurrentView()).getText().toString();
		notices.performClick();
		String url = shadowOf(a).getNextStartedActivity().getStringExtra("eventUrl");
		// Which notice is showing depends on where the switcher's rotation has reached, so the
		// expected URL is chosen from the text actually shown.
		assertEquals(shown.equals("满99元免运费") ? "http://m.store.example/notice/freight.html"
				: "http://m.store.example/notice/opening.html", url);
		// the home list's other sections: label pages, special-area pictures, category cells, 精品推荐
		ServerRule.waitFor(() -> pagerPages(a, R.id.viewpager_lable) > 0);
		assertEquals(4, pagerPages(a, R.id.viewpager_lable)); // two labels and the two wrap-around pages
		for (int id : new int[] {R.id.iv_special_0, R.id.iv_special_1, R.id.iv_special_2, R.id.iv_special_3}) {
			ImageView special = (ImageView) a.findViewById(id);
			// Each special-area picture loads on its own, so each is waited for separately.
			ServerRule.waitFor(() -> special.getDrawable() != null);
		}
		assertEquals("[水果, 瓜果]", cells(a, R.id.gv_two_lable, R.id.tv_function_name).toString());
		assertEquals("[苹果, 橙子, 香蕉, 蓝莓, 车厘子, 哈密瓜]", cells(a, R.id.gv_six_lable, R.id.tv_function_name).toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_hot_recommend).getVisibility());
		assertEquals("[红富士苹果 5斤装 ￥59.90, 赣南脐橙 10斤 ￥49.80, 云南蓝莓 4盒 ￥39.90, 智利车厘子 2斤 ￥129.00]",
				cells(a, R.id.gvDiscoun, R.id.tv_gv_discoun_name, R.id.tv_gv_discoun_price).toString());
	}

	@Test
	public void storeHomeShowsTheStoreAndAddsToTheMembersCart() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		// The sid is saved before the store home is built so its cart adds go to this member's
		// cart.
		prefs.edit().putString("sid", sid).commit();
		MainActivity a = storeHome("SVK1");
		assertEquals("翠苑一区", text(a, a.getWindow().getDecorView(), R.id.tv_home_title_name));
		assertEquals("营业时间 8:00-22:00", text(a, a.getWindow().getDecorView(), R.id.tv_store_hours));
		assertEquals(5, list(a).getAdapter().getCount());
		// sold out: nothing is sent
		productDialog(a, 4).findViewById(R.id.iv_store_sku_add_cart).performClick();
		assertEquals("该商品库存不足", ShadowToast.getTextOfLatestToast());
		View dialog = productDialog(a, 1);
		assertEquals("库存:50", text(a, dialog, R.id.tv_store_sku_inventory));
		// Starting from one, two adds and a minus leave a quantity of 2, which is the count the
		// store cart must then hold.
		dialog.findViewById(R.id.btn_store_sku_add).performClick();
		dialog.findViewById(R.id.btn_store_sku_add).performClick();
		dialog.findViewById(R.id.btn_store_sku_minus).performClick();
		dialog.findViewById(R.id.iv_store_sku_add_cart).performClick();
		ServerRule.waitFor(() -> "已成功加入购物车!".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (rule.server) {
			// The cart is read for this member and this store, ST01, with an empty visit key.
			assertEquals(2, rule.server.shop.count(rule.server.shop.cart(sid, "", "ST01")));
		}
		// contact the store boss: the store's phone
		a.findViewById(R.id.btn_contact_shop_boss).performClick();
		assertEquals("057188880001", text(a, ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_notity_info_phone));
		// a function grid cell
		GridView grid = (GridView) a.findViewById(R.id.gv_home_function);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_function).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity", started(a));
		// Cell 2 opens the points shop; its started intent is used to build that screen and check
		// the page it loads.
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.ll_function).performClick();
		// the points shop shows its page
		com.ixrinix.shuaiguo.logic.user.activity.IntegralShopActivity shop = Robolectric.buildActivity(
				com.ixrinix.shuaiguo.logic.user.activity.IntegralShopActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("http://m.store.example/static/shop/integral_shop.html",
				shadowOf((android.webkit.WebView) shop.findViewById(R.id.wv_intergral_shop)).getLastLoadedUrl());
	}

	@Test
	public void aVisitorGetsAVisitKeyAndTheNonMemberDialog() {
		// An empty visit key makes the screen request one when a product dialog opens and save it;
		// the add then goes to a visitor cart keyed by it, and the non-member dialog follows.
		MainActivity a = storeHome("");
		View dialog = productDialog(a, 0);
		ServerRule.waitFor(() -> !prefs.getString("storeVisitKey", "").isEmpty());
		dialog.findViewById(R.id.iv_store_sku_add_cart).performClick();
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_mengke_title) != null);
		assertTrue(text(a, ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_mengke_title).startsWith("您未成为禾悦会员"));
		synchronized (rule.server) {
			assertEquals(1, rule.server.shop.count(rule.server.shop.cart("", prefs.getString("storeVisitKey", ""), "ST01")));
		}
	}

	@Test
	public void pullToRefreshReloadsAndSwitchingStoreGoesBackToTheDefaultHome() {
		MainActivity a = storeHome("SVK1");
		synchronized (rule.server) {
			// Changing the server's opening hours before the refresh proves the hours shown come
			// from a new request, not from the first load.
			rule.server.data.getAsJsonArray("stores").get(0).getAsJsonObject().addProperty("shopHours", "营业时间 9:00-21:00");
		}
		a.onHeaderRefresh((RefreshLayout) a.findViewById(R.id.swipe_container));
		TextView hours = (TextView) a.findViewById(R.id.tv_store_hours);
		ServerRule.waitFor(() -> hours.getText().toString().equals("营业时间 9:00-21:00"));

		// The title opens a popup whose "others" entry starts another home; the arrow's popup then
		// switches back to the default home, clearing storeCode, hiding the store list and
		// restoring the default title.
		a.findViewById(R.id.tv_home_title_name).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.tv_change_to_others).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.sideAlading.store.activity.SlideAladingHomeActivity", started(a));
		a.findViewById(R.id.iv_main_downward).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_change_to_alalding).performClick();
		// The "x" default would come back only if the key were missing, so an empty result shows
		// the key was kept but cleared.
		assertEquals("", prefs.getString("storeCode", "x"));
		assertEquals(View.GONE, list(a).getVisibility());
		assertEquals("示例优选", text(a, a.getWindow().getDecorView(), R.id.tv_home_title_name));
	}

	/** The pages of the banner pager as shown: the banners and the copies at both ends. */
	private static int pagerPages(MainActivity a, int pager) {
		ViewGroup root = (ViewGroup) a.getFragmentManager().findFragmentById(pager).getView();
		PagerAdapter pages = ((ViewPager) root.getChildAt(0)).getAdapter();
		return pages == null || !root.isShown() ? 0 : pages.getCount();
	}

	@Test
	public void bannersShowInBothModes() {
		MainActivity a = build();
		ServerRule.waitFor(() -> pagerPages(a, R.id.viewpager_main) > 0);
		assertEquals(4, pagerPages(a, R.id.viewpager_main));
		// In store mode the same pager shows three pages, its banner with the two end copies.
		assertEquals(3, pagerPages(storeHome("SVK1"), R.id.viewpager_main));
	}

	@Test
	public void storeListLoadsTheNextPageAtTheBottom() {
		synchronized (rule.server) {
			// The store's product codes are padded to 24 by cycling SKU001 to SKU008 with i % 8 +
			// 1, so the first page holds 20 and the next 4; for example index 20 gives 20 % 8 + 1
			// = 5, SKU005, and index 23 gives SKU008.
			JsonArray codes = rule.server.data.getAsJsonObject("storeHome").getAsJsonObject("skuCodes").getAsJsonArray("ST01");
			for (int i = codes.size(); i < 24; i++) {
				codes.add("SKU00" + (i % 8 + 1));
			}
		}
		MainActivity a = storeHome("SVK1");
		assertEquals(20, list(a).getAdapter().getCount());
		// the store's rows make the page longer than the screen; scroll to its bottom
		ScrollView sv = (ScrollView) a.findViewById(R.id.scv);
		// The next page is loaded only when the scroll reaches the bottom, which needs the content
		// to be taller than the scroll view first.
		ServerRule.waitFor(() -> sv.getChildAt(0).getHeight() > sv.getHeight());
		sv.scrollTo(0, sv.getChildAt(0).getHeight());
		ServerRule.waitFor(() -> list(a).getAdapter().getCount() == 24);
		// the page after the first 20
		assertEquals("SKU005", ((StoreSku) list(a).getAdapter().getItem(20)).skuCode);
		assertEquals("SKU008", ((StoreSku) list(a).getAdapter().getItem(23)).skuCode);
	}

	@Test
	public void refreshWithFewerNoticesKeepsTheNoticeIndexInRange() {
		MainActivity a = build();
		TextSwitcher notices = (TextSwitcher) a.findViewById(R.id.wel_Txt_Switcher);
		// the first tick shows notice 2 of 2
		ServerRule.waitFor(() -> notices.hasOnClickListeners());
		synchronized (rule.server) {
			rule.server.data.getAsJsonObject("home").getAsJsonArray("news").remove(1);
		}
		a.onHeaderRefresh((RefreshLayout) a.findViewById(R.id.swipe_container));
		// Running the main looper for three seconds lets the refresh and the switcher's timer run;
		// settle then waits for the server's answer.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		ServerRule.settle();
		// a tap before the next tick opens the one notice left
		notices.performClick();
		assertEquals("http://m.store.example/notice/freight.html", shadowOf(a).getNextStartedActivity().getStringExtra("eventUrl"));
		// the next tick wraps to the one notice left, and its tap opens it
		ServerRule.waitFor(() -> "满99元免运费".equals(((TextView) notices.getCurrentView()).getText().toString()));
		notices.performClick();
		assertEquals("http://m.store.example/notice/freight.html", shadowOf(a).getNextStartedActivity().getStringExtra("eventUrl"));
	}

	@Test
	public void defaultHomeGridCellsRouteByTheirCodes() {
		MainActivity a = build();
		GridView grid = (GridView) a.findViewById(R.id.gv_home_function);
		ServerRule.waitFor(() -> grid.getAdapter() != null);
		List<String> opened = new ArrayList<String>();
		// Each of the eight cells is tapped in turn, recording the started screen's simple class
		// name, with the package stripped by the regex, or "-" when the tap starts nothing.
		for (int i = 0; i < 8; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.ll_function).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			opened.add(next == null ? "-" : next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		}
		// the MDFL cell leaves the static mode flag for the screen it starts
		SourceConstant.IS_XXX = 0;
		// JFSC has no branch on this home; HUZQ is the VIP zone
		assertEquals("[StoreLookingSideActivity, SlideAladingHomeActivity, AllOrderActivity, SkuMyHistoryList, DoubleYyActivity, "
				+ "SkuListDiscountActivity, -, VipDiscounActivity]", opened.toString());
	}

	@Test
	public void fewerThanEightBlocksShowOnlyTheirCells() {
		synchronized (rule.server) {
			JsonArray blocks = rule.server.data.getAsJsonObject("home").getAsJsonArray("block");
			// Only the first five blocks are kept, so the grid must show five cells rather than
			// eight.
			while (blocks.size() > 5) {
				blocks.remove(5);
			}
		}
		MainActivity a = build();
		ServerRule.waitFor(() -> ((GridView) a.findViewById(R.id.gv_home_function)).getAdapter() != null);
		assertEquals("[水果, 蔬菜, 我的订单, 收货地址, 新品上市]", cells(a, R.id.gv_home_function, R.id.tv_function_name).toString());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity a = storeHome("SVK1");
		// The same key event is sent twice; the first only shows the toast, the second within two
		// seconds finishes the screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}
}
