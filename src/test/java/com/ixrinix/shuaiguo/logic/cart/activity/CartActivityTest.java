/*
 * Tests the cart tab of the main screen against the local server's shop. Before each test the user
 * logs in and the server cart gets two lines: SKU001 × 2 selected and SKU004 × 1 not selected. The
 * tests add to the array that shop.cart returns and expect the server to see the change.
 * openCartTab stores the session and opens the tab as a user would, and loaded waits until the
 * list matches the server cart, so assertions compare screen and server only once both agree.
 */
package com.ixrinix.shuaiguo.logic.cart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.pay.activity.PayShopSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Session id from the server's login, used by setUp, serverCart and the checkout test.
	 */
	private String sid;
	private CartActivity cart;

	@Before
	public void setUp() {
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			JsonArray lines = rule.server.shop.cart(sid, "");
			lines.add(line("SKU001", 2, "y"));
			lines.add(line("SKU004", 1, "n"));
		}
	}

	/**
	 * Builds a cart line as the server keeps it: SKU code, quantity and a y/n selected flag.
	 */
	public static JsonObject line(String sku, int pnum, String selected) {
		JsonObject l = new JsonObject();
		l.addProperty("skuCode", sku);
		l.addProperty("pnum", pnum);
		l.addProperty("isSelected", selected);
		return l;
	}

	/** Opens the cart tab of the main screen as the user does, with or without a session. */
	private void openCartTab(String session) {
		// A fixed visit key is stored beside the session; an empty session string makes the tab
		// show its logged-out state.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", session).putString("visitKey", "vk1").commit();
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) MainTabActivity.main_radio.getChildAt(2)).setChecked(true);
		// Index 2 of the static main_radio is the cart tab; once it is checked, the tab's embedded
		// activity is looked up under the id "2".
		cart = (CartActivity) main.getLocalActivityManager().getActivity("2");
	}

	private ListView list() {
		return (ListView) cart.findViewById(R.id.lv_cart);
	}

	private String text(int id) {
		return ((TextView) cart.findViewById(id)).getText().toString();
	}

	/** Row content (the swipe row's first child), or the swipe row itself. */
	private View row(int position, boolean swipeRow) {
		// Each row is a swipe layout: child 0 holds the row content and child 1 is the swipe menu
		// that deletes the line.
		ViewGroup r = (ViewGroup) list().getAdapter().getView(position, null, list());
		return swipeRow ? r : r.getChildAt(0);
	}

	private JsonArray serverCart() {
		synchronized (rule.server) {
			return rule.server.shop.cart(sid, "");
		}
	}

	private void loaded() {
		// The ￥ prefix shows the totals have been computed, not only the rows filled.
		ServerRule.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == serverCart().size()
				&& text(R.id.tv_price_total).startsWith("￥"));
	}

	@Test
	public void cartTabShowsTheServerCartWithSelectedTotalsAndBadge() {
		openCartTab(sid);
		loaded();
		// Only selected lines count: SKU001 at 2 × 59.90 = 119.80, while SKU004 is unselected.
		assertEquals("￥119.80", text(R.id.tv_price_total));
		assertEquals("免运费", text(R.id.tv_cart_free_freight));
		assertEquals("红富士苹果 5斤装", ((TextView) row(0, false).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void quantityChangesWithinLimitsAndARejectedChangeDoesNotBlockTheNextOne() {
		synchronized (rule.server) {
			// A stock of 2 caps SKU001 at its current quantity, so the next plus is refused with a
			// toast.
			rule.server.shop.product("SKU001").addProperty("stock", 2);
		}
		openCartTab(sid);
		loaded();
		row(0, false).findViewById(R.id.btn_add).performClick();
		ServerRule.waitFor(() -> "超出限购数量2件".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, serverCart().get(0).getAsJsonObject().get("pnum").getAsInt());
		row(0, false).findViewById(R.id.btn_minus).performClick();
		ServerRule.waitFor(() -> serverCart().get(0).getAsJsonObject().get("pnum").getAsInt() == 1);
		ServerRule.waitFor(() -> "￥59.90".equals(text(R.id.tv_price_total)));
		// at 1 the minus button sends nothing
		final shopserver.Route change = rule.server.routes.get("/cart/modifyItemQuantity");
		final java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
		rule.server.routes.put("/cart/modifyItemQuantity", q -> {
			sent.incrementAndGet();
			return change.handle(q);
		});
		row(0, false).findViewById(R.id.btn_minus).performClick();
		// ServerRule.settle runs before counting, so a request sent by the click would already
		// show in the count.
		ServerRule.settle();
		assertEquals(0, sent.get());
		assertEquals(1, serverCart().get(0).getAsJsonObject().get("pnum").getAsInt());
	}

	@Test
	public void selectOneThenSelectAllAndUnselectAll() {
		openCartTab(sid);
		loaded();
		row(1, false).findViewById(R.id.btn_check).performClick();
		// Selecting SKU004 adds its price: 119.80 + 39.90 = 159.70, so SKU004 costs 39.90.
		ServerRule.waitFor(() -> "￥159.70".equals(text(R.id.tv_price_total)));
		assertEquals("y", serverCart().get(1).getAsJsonObject().get("isSelected").getAsString());
		// With every line selected, select-all clears every selection, and the next click selects
		// both again.
		cart.findViewById(R.id.btn_select_all).performClick();
		ServerRule.waitFor(() -> "￥0.00".equals(text(R.id.tv_price_total)));
		assertEquals("n", serverCart().get(0).getAsJsonObject().get("isSelected").getAsString());
		assertEquals("n", serverCart().get(1).getAsJsonObject().get("isSelected").getAsString());
		cart.findViewById(R.id.btn_select_all).performClick();
		ServerRule.waitFor(() -> "￥159.70".equals(text(R.id.tv_price_total)));
	}

	@Test
	public void deleteByRowButtonAndBySwipeMenu() {
		openCartTab(sid);
		loaded();
		row(1, false).findViewById(R.id.item_delete).performClick();
		ServerRule.waitFor(() -> serverCart().size() == 1 && list().getAdapter().getCount() == 1);
		((ViewGroup) row(0, true)).getChildAt(1).performClick();
		ServerRule.waitFor(() -> serverCart().size() == 0 && cart.findViewById(R.id.ll_logined).getVisibility() == View.VISIBLE);
	}

	@Test
	public void productTapOpensTheDetail() {
		openCartTab(sid);
		loaded();
		row(0, false).findViewById(R.id.tv_name).performClick();
		Intent next = shadowOf(cart).getNextStartedActivity();
		assertEquals(TabSkuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SKU001", next.getStringExtra("skuCode"));
	}

	@Test
	public void checkoutNeedsLoginAndASelection() {
		openCartTab("");
		// Without a session the tab shows its go-login button, and checkout leads to
		// LoginActivity.
		ServerRule.waitFor(() -> cart.findViewById(R.id.btn_go_logining).getVisibility() == View.VISIBLE);
		cart.findViewById(R.id.btn_cart_goto_pay).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

		// A second MainTabActivity is built with the session, and cart now points at its tab.
		openCartTab(sid);
		loaded();
		cart.findViewById(R.id.btn_cart_goto_pay).performClick();
		assertEquals(PayShopSkuActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

		cart.findViewById(R.id.btn_select_all).performClick();
		ServerRule.waitFor(() -> "￥0.00".equals(text(R.id.tv_price_total)));
		cart.findViewById(R.id.btn_cart_goto_pay).performClick();
		// With nothing selected, checkout starts nothing and shows a toast instead.
		assertNull(shadowOf(cart).getNextStartedActivity());
		assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
	}
	@Test
	public void aStoresCartShowsAndDeletesThatStoresLinesOnly() {
		synchronized (rule.server) {
			rule.server.shop.cart(sid, "", "ST01").add(line("SKU003", 1, "y"));
		}
		// With storeCode set, the tab shows the ST01 cart instead of the main one: a single SKU003
		// line at 19.90.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("storeCode", "ST01").putString("storeVisitKey", "svk1").commit();
		openCartTab(sid);
		ServerRule.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 1 && text(R.id.tv_price_total).startsWith("￥"));
		assertEquals("￥19.90", text(R.id.tv_price_total));
		row(0, false).findViewById(R.id.item_delete).performClick();
		ServerRule.waitFor(() -> cart.findViewById(R.id.ll_logined).getVisibility() == View.VISIBLE);
		synchronized (rule.server) {
			assertEquals(0, rule.server.shop.cart(sid, "", "ST01").size());
			// Deleting the store's line empties the store cart, while the main cart keeps its 2
			// lines.
			assertEquals(2, serverCart().size());
		}
	}

	@Test
	public void fullCutLinesGoToTheirOwnListAndGoShoppingShowsHome() {
		// SKU002 is in the full-cut label ("1"); here SKU005 too, its old price the same as its price
		synchronized (rule.server) {
			rule.server.shop.product("SKU005").addProperty("fullCutFlag", "true");
			rule.server.shop.product("SKU005").addProperty("priceOld", "129.00");
		}
		// The cart becomes SKU001, SKU004, SKU002, SKU005; the last two go to the full-cut list
		// and the first two stay in lv_cart.
		serverCart().add(line("SKU002", 1, "n"));
		serverCart().add(line("SKU005", 1, "n"));
		openCartTab(sid);
		ListView full = (ListView) cart.findViewById(R.id.lv_fullcatcart);
		ServerRule.waitFor(() -> full.getAdapter() != null && full.getAdapter().getCount() == 2);
		assertEquals("满99减10", text(R.id.test_mj));
		// a row that hid the equal old price shows it again when reused for SKU002
		View reused = full.getAdapter().getView(1, null, full);
		assertEquals(View.GONE, reused.findViewById(R.id.tv_oldprice).getVisibility());
		assertEquals(View.VISIBLE, full.getAdapter().getView(0, reused, full).findViewById(R.id.tv_oldprice).getVisibility());
		// swipe-delete the second full-cut line, minus at 1 on the first (nothing sent), then swipe-delete a normal line
		((ViewGroup) full.getAdapter().getView(1, null, full)).getChildAt(1).performClick();
		// Deleting SKU005 leaves SKU001, SKU004 and SKU002 on the server: 3 lines, of which 1 is
		// full-cut.
		ServerRule.waitFor(() -> serverCart().size() == 3 && full.getAdapter().getCount() == 1);
		((ViewGroup) full.getAdapter().getView(0, null, full)).getChildAt(0).findViewById(R.id.btn_down).performClick();
		((ViewGroup) row(0, true)).getChildAt(1).performClick();
		// Minus at quantity 1 on SKU002 sends nothing, and the swipe delete of SKU001 leaves
		// SKU004 and SKU002: two lines, one in each list.
		ServerRule.waitFor(() -> serverCart().size() == 2 && list().getAdapter().getCount() == 1 && full.getAdapter().getCount() == 1);
		ViewGroup r = (ViewGroup) full.getAdapter().getView(0, null, full);
		r.getChildAt(0).findViewById(R.id.btn_up).performClick();
		// SKU002 is now at server index 1, and plus raised its quantity from 1 to 2.
		ServerRule.waitFor(() -> serverCart().get(1).getAsJsonObject().get("pnum").getAsInt() == 2);
		cart.findViewById(R.id.btn_go_shopping).performClick();
		assertEquals(true, ((RadioButton) MainTabActivity.main_radio.getChildAt(0)).isChecked());
	}
}
