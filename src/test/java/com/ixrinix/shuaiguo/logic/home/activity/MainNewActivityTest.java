/*
 * Robolectric tests cover the newer home, MainNewActivity, run as child activity "0" of
 * MainTabActivity, against the test server held by ServerRule. Before each test the static cart
 * count and search keywords are reset, since statics outlive one test. open() waits until the
 * first block's label is filled, which marks the home list as loaded; the helpers then read views
 * from the current home and pop started intents from its shadow. RecyclerViews and the pager are
 * measured and laid out by hand, because they create child views only on layout.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeRadioButton;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: MainNewActivity in slot 0 of MainTabActivity, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Set by open() or by tests that build the home directly, and read by text() and next().
	 */
	private MainNewActivity home;

	@Before
	public void reset() {
		// numcart drives the cart badge and the add-to-cart waits, so a value left from an earlier
		// test would make those waits pass too early.
		Constant.numcart = 0;
		MainNewActivity.searchKeywords = null;
	}

	private String login() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("sid", sid).commit();
		return sid;
	}

	/** Starts the tab screen and waits until the home tab has shown the home list. */
	private MainNewActivity open() {
		MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// The home is not built on its own here; it is the tab host's local child activity
		// registered under id "0".
		home = (MainNewActivity) tab.getLocalActivityManager().getActivity("0");
		ServerRule.waitFor(() -> "水果".equals(text(R.id.home_block_text_1)));
		return home;
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private RecyclerView limitList() {
		RecyclerView list = (RecyclerView) home.findViewById(R.id.home_timelimt_rcy);
		// Unspecified measure specs and a 1000 by 400 layout are enough for the list to bind its
		// first cards, so getChildAt returns them.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 400);
		return list;
	}

	private Intent next() {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void homeTabShowsTheHomeListFromTheServer() {
		open();
		assertEquals("蔬菜", text(R.id.home_block_text_2));
		assertEquals("肉禽蛋", text(R.id.home_block_text_6));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_remind).getVisibility());
		assertEquals("满99元免运费，当天下单次日达", text(R.id.home_remind));
		assertEquals(2, limitList().getAdapter().getItemCount());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.home_itemview)).getChildCount());
		// The keywords are stored in a static field that the search screen later receives as an
		// extra.
		assertArrayEquals(new String[] {"苹果", "车厘子", "牛排"}, MainNewActivity.searchKeywords);
		// The day field of the countdown is filled after the list, so it is waited for separately.
		ServerRule.waitFor(() -> "1".equals(text(R.id.home_limit_day)));
	}

	@Test
	public void searchOpensSearchWithTheKeywords() {
		open();
		home.findViewById(R.id.home_title_search).performClick();
		Intent i = next();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity", i.getComponent().getClassName());
		assertArrayEquals(new String[] {"苹果", "车厘子", "牛排"}, i.getStringArrayExtra("searchKeywords"));
	}

	@Test
	public void productCardOpensTheProduct() {
		open();
		// Child 1 is the second time-limited card, which opens the product screen with SKU004.
		limitList().getChildAt(1).findViewById(R.id.layout1).performClick();
		Intent i = next();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity", i.getComponent().getClassName());
		assertEquals("SKU004", i.getStringExtra("skuCode"));
	}

	@Test
	public void addToCartNeedsLogin() {
		open();
		// With no sid the add button goes straight to the login screen.
		limitList().getChildAt(0).findViewById(R.id.homesku_add).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.member.activity.LoginActivity", next().getComponent().getClassName());
	}

	@Test
	public void addToCartShowsTheDialogAndTheBadge() {
		String sid = login();
		open();
		limitList().getChildAt(0).findViewById(R.id.homesku_add).performClick();
		// The cart count is set only after the server accepts the add, so it serves as the signal
		// that the add completed.
		ServerRule.waitFor(() -> Constant.numcart == 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		synchronized (rule.server) {
			JsonObject line = rule.server.shop.cart(sid, "").get(0).getAsJsonObject();
			assertEquals("SKU001", line.get("skuCode").getAsString());
		}
		// The tab host's third radio button carries the cart badge, which shows the same count.
		assertEquals("1", ((BGABadgeRadioButton) MainTabActivity.main_radio.getChildAt(2)).getBadgeText());
		// a layer card adds its own product
		RecyclerView layer = (RecyclerView) ((LinearLayout) home.findViewById(R.id.home_itemview)).getChildAt(1).findViewById(R.id.home_conment_item);
		layer.measure(0, 0);
		layer.layout(0, 0, 1000, 400);
		layer.getChildAt(1).findViewById(R.id.homesku_add).performClick();
		ServerRule.waitFor(() -> Constant.numcart == 2);
		synchronized (rule.server) {
			assertEquals("SKU006", rule.server.shop.cart(sid, "").get(1).getAsJsonObject().get("skuCode").getAsString());
		}
	}

	@Test
	public void blocksRouteByTheirLink() {
		open();
		String[] targets = {
				"com.ixrinix.shuaiguo.logic.sku.activity.SkuTypeListSearchActivity",
				"com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity",
				"com.ixrinix.shuaiguo.logic.address.activity.ListAddressActivity",
				IntroduceActivity.class.getName()};
		int[] blocks = {R.id.home_block_img_1, R.id.home_block_img_3, R.id.home_block_img_4, R.id.home_block_img_5};
		Intent[] got = new Intent[4];
		// Blocks 1, 3, 4 and 5 are tapped in order, checking each target screen before its extras
		// are compared below.
		for (int k = 0; k < 4; k++) {
			home.findViewById(blocks[k]).performClick();
			got[k] = next();
			assertEquals(targets[k], got[k].getComponent().getClassName());
		}
		assertEquals("F01", got[0].getStringExtra("type_code"));
		assertEquals("水果", got[0].getStringExtra("title"));
		assertEquals(0, got[1].getIntExtra("allOrderFirst", -1));
		assertEquals("http://www.store.example/new.html", got[3].getStringExtra("eventUrl"));
	}

	@Test
	public void layerImageAndMoreAndMessagesOpenTheirScreens() {
		open();
		LinearLayout layers = (LinearLayout) home.findViewById(R.id.home_itemview);
		// The first layer's image opens a category by type code; the second opens a full-cut list
		// marked by its fullcutFlag extra.
		layers.getChildAt(0).findViewById(R.id.home_conment_itemimg).performClick();
		assertEquals("F01", next().getStringExtra("type_code"));
		layers.getChildAt(1).findViewById(R.id.home_conment_itemimg).performClick();
		assertEquals("1", next().getStringExtra("fullcutFlag"));
		home.findViewById(R.id.home_limit_more_btn).performClick();
		assertEquals("http://m.store.example/event/timelimit.html", next().getStringExtra("eventUrl"));
		home.findViewById(R.id.home_title_inform).performClick();
		assertEquals(XiaoxiActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void countdownEndHidesTheTimeLimitList() {
		synchronized (rule.server) {
			// the sale ends 3 s after the home list is sent
			rule.server.data.getAsJsonObject("home").getAsJsonObject("skuTimelimit").addProperty("durationSeconds", 3);
			// the home alone, answered after its start: the tab screen's start runs the looper and so the countdown
			home = Robolectric.buildActivity(MainNewActivity.class).setup().get();
		}
		ServerRule.waitFor(() -> "水果".equals(text(R.id.home_block_text_1)));
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_timelimt_rcy).getVisibility());
		ServerRule.waitFor(() -> home.findViewById(R.id.home_timelimt_rcy).getVisibility() == View.GONE);
		// When the countdown ends, its seconds field is left at zero.
		assertEquals("0", text(R.id.home_limit_second));
	}

	@Test
	public void aSaleAlreadyOverStopsAtZeroAndHidesTheList() {
		synchronized (rule.server) {
			// A zero duration means the sale is already over when the list arrives, so the
			// countdown must stop at zero instead of going negative.
			rule.server.data.getAsJsonObject("home").getAsJsonObject("skuTimelimit").addProperty("durationSeconds", 0);
		}
		open();
		ServerRule.waitFor(() -> home.findViewById(R.id.home_timelimt_rcy).getVisibility() == View.GONE);
		assertEquals("0", text(R.id.home_limit_day));
		assertEquals("0", text(R.id.home_limit_second));
	}

	@Test
	public void newUserPopupShowsTheCouponAndCloses() {
		// newRegisteFlag makes the home show the new-user popup, and actCardAmount supplies the 20
		// shown in its title.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit()
				.putBoolean("newRegisteFlag", true).putInt("actCardAmount", 20).commit();
		open();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View content = pop.getContentView();
		assertEquals("20元优惠卷", ((TextView) content.findViewById(R.id.pop_title_money)).getText().toString());
		content.findViewById(R.id.pop_btn_ok).performClick();
		assertTrue(!pop.isShowing());
	}

	/** Clicks every page the pager holds; returns the pages opened. */
	private java.util.List<String> tapPages(int pagerFragment) {
		// The fragment's root holds the ViewPager as its first child; the pager is laid out so it
		// creates its page views.
		android.view.ViewGroup root = (android.view.ViewGroup) home.getFragmentManager().findFragmentById(pagerFragment).getView();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) root.getChildAt(0);
		pager.measure(0, 0);
		pager.layout(0, 0, 480, 200);
		java.util.List<String> opened = new java.util.ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			// The queue is drained after every click, so pages that start nothing add no entry and
			// each started page is counted once.
			for (Intent n = next(); n != null; n = next()) {
				opened.add(n.getStringExtra("eventUrl"));
			}
		}
		return opened;
	}

	@Test
	public void bannerTapsOpenTheirPagesOnlyWithAUrl() {
		open();
		// banner 1 has a url, banner 2 none; the pager holds the copy of banner 2, banner 1 and banner 2
		assertEquals(java.util.Arrays.asList("http://m.store.example/event/fruit.html"), tapPages(R.id.viewpager_main));
		assertTrue(tapPages(R.id.viewpager_lable).contains("http://m.store.example/event/summer.html"));
	}

	/** Opens the home with the platform's last known fix at lat, lon. */
	private void openAt(double lat, double lon) {
		// Both location permissions are granted first; the fix is set as the GPS provider's last
		// known location before setup, so the screen finds it when it starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		org.robolectric.android.controller.ActivityController<MainNewActivity> c = Robolectric.buildActivity(MainNewActivity.class);
		android.location.LocationManager lm = (android.location.LocationManager) c.get()
				.getSystemService(android.content.Context.LOCATION_SERVICE);
		android.location.Location at = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		at.setLatitude(lat);
		at.setLongitude(lon);
		at.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, at);
		// Setup holds the server's lock so the home's requests are answered only after it has
		// started.
		synchronized (rule.server) {
			home = c.setup().get();
		}
	}

	/** How often the "no delivery here" dialog has been shown. */
	private static long refusals() {
		// Only dialogs with a message view are read, since other dialogs lack
		// android.R.id.message; the count runs over every dialog shown in the test.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(android.R.id.message) != null
				&& "当前所在区域不支持配送!".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())).count();
	}

	@Test
	public void locationLabelIsShanghaiOnlyInsideItsBox() {
		// This fix lies outside the box, so the label is the fallback and one refusal dialog is
		// shown.
		openAt(30.28, 120.13);
		assertEquals("其他", text(R.id.home_title_name));
		assertEquals(1, refusals());
		// inside the box: the label and no refusal
		openAt(31.2, 121.5);
		assertEquals("上海", text(R.id.home_title_name));
		// The shown-dialog list keeps the first home's refusal, so a count still at one means the
		// second home showed none.
		assertEquals(1, refusals());
	}
}
