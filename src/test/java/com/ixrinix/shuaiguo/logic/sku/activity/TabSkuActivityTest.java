/*
 * Tests the main product detail screen against the fake shop server and supplies helpers that
 * SkuPagesTest also uses. login creates a session on the server and stores its sid in the "alisp"
 * preferences the screens read, noPictures wraps the detail route, open starts a screen for a
 * product and waits for its name, and popup opens the variant popup. Tests cover loaded fields,
 * favourites, variant choice within the purchase quota, guest adds with a visit key, quick add,
 * the title buttons and buy now.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeRadioButton1;
import com.ixrinix.shuaiguo.common.view.HorizontalListView;
import com.ixrinix.shuaiguo.logic.cart.activity.CartDialog;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.pay.activity.PaySkuActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabSkuActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	public static SharedPreferences prefs() {
		// The same preferences file the screens read their sid and visitKey from.
		return RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0);
	}

	public static String login(ServerRule rule) {
		String sid;
		synchronized (rule.server) {
			// The session is created under the server's monitor and then stored, so screens opened
			// afterwards act as the logged-in user.
			sid = rule.server.shop.login("13800000000");
		}
		prefs().edit().putString("sid", sid).commit();
		return sid;
	}

	/** The detail of these products comes without pictures. */
	static void noPictures(ServerRule rule, String... codes) {
		// The current handler is captured first so the wrapper can call it and then empty
		// skuImages for the listed codes, matched on the marketSkuId parameter; other products
		// pass through unchanged, and it must be called before opening the screen.
		final shopserver.Route detail = rule.server.routes.get("/sku/skuDetail");
		rule.server.routes.put("/sku/skuDetail", q -> {
			JsonObject d = (JsonObject) detail.handle(q);
			if (java.util.Arrays.asList(codes).contains(q.p("marketSkuId"))) {
				d.add("skuImages", new JsonArray());
			}
			return d;
		});
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static <T extends Activity> T open(Class<T> c, String skuCode) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("skuCode", skuCode);
		T a = Robolectric.buildActivity(c, i).setup().get();
		// The name stays empty until the detail answer is shown, so a non-empty name marks the
		// load as done.
		ServerRule.waitFor(() -> text(a, R.id.tv_sku_name).length() > 0);
		return a;
	}

	private JsonArray cart(String owner) {
		synchronized (rule.server) {
			// A deep copy taken under the lock gives assertions a snapshot; an owner with no cart
			// reads as an empty array.
			return rule.server.data.getAsJsonObject("carts").has(owner) ? rule.server.data.getAsJsonObject("carts").getAsJsonArray(owner).deepCopy() : new JsonArray();
		}
	}

	static View popup(Activity a) {
		a.findViewById(R.id.btn_select_sku).performClick();
		// btn_select_sku opens the variant popup, which is then fetched as the application's
		// latest popup window.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	private void tapGrid(View popup, int gridId, int position) {
		GridView gv = (GridView) popup.findViewById(gridId);
		// A freshly built row view is passed so the grid's click listener gets a real view; the
		// position doubles as the row id.
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
	}

	@Test
	public void detailShowsTheProductFromTheServer() {
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		assertEquals("红富士苹果 5斤装", text(a, R.id.tv_sku_name));
		assertEquals("59.90", text(a, R.id.tv_sku_price));
		assertEquals(" 库存: 50", text(a, R.id.tv_sku_stock_quantity));
		assertEquals("100", text(a, R.id.tv_sku_number));
		assertEquals("第1条评价：苹果很甜", text(a, R.id.tv_comment));
		// a time-limit product, not a full-cut one
		assertEquals(View.VISIBLE, a.findViewById(R.id.sku_img_1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.sku_img_2).getVisibility());
		// may-like strip: the other products of the category; a tap opens the other detail screen
		HorizontalListView like = (HorizontalListView) a.findViewById(R.id.gv_tv_may_like);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_may_like).getVisibility());
		assertEquals(2, like.getAdapter().getCount());
		like.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TabSkuActivity1.class.getName(), next.getComponent().getClassName());
		assertEquals("SKU002", next.getStringExtra("skuCode"));
	}

	@Test
	public void favouriteNeedsLoginThenToggles() {
		TabSkuActivity guest = open(TabSkuActivity.class, "SKU001");
		// A guest tap on favourite leads to the login screen.
		guest.findViewById(R.id.btn_favorites_bottom).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		login(rule);
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		// Lets the screen's start-up requests finish before the tap.
		ServerRule.settle();
		a.findViewById(R.id.btn_favorites_bottom).performClick();
		ServerRule.waitFor(() -> "已收藏".equals(text(a, R.id.tv_favorites_txt)));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		synchronized (rule.server) {
			// Favourites are stored per phone; toggling again below leaves an empty array.
			assertEquals("[\"SKU001\"]", rule.server.data.getAsJsonObject("favorites").get("13800000000").toString());
		}
		// a new screen reads the state from the server
		TabSkuActivity again = open(TabSkuActivity.class, "SKU001");
		ServerRule.waitFor(() -> "已收藏".equals(text(again, R.id.tv_favorites_txt)));
		again.findViewById(R.id.btn_favorites_bottom).performClick();
		ServerRule.waitFor(() -> "收藏".equals(text(again, R.id.tv_favorites_txt)));
		synchronized (rule.server) {
			assertEquals("[]", rule.server.data.getAsJsonObject("favorites").get("13800000000").toString());
		}
	}

	@Test
	public void variantPopupReloadsDetailAndAddsWithinQuota() {
		String sid = login(rule);
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		View p = popup(a);
		assertEquals("59.90 元", ((TextView) p.findViewById(R.id.tv_price_select)).getText().toString());
		// size 10斤 with the colour 红 is SKU007: the detail reloads with it
		tapGrid(p, R.id.gv_size, 1);
		ServerRule.waitFor(() -> "红富士苹果 10斤装".equals(text(a, R.id.tv_sku_name)));
		// The reloaded detail shows SKU007's stock of 3, while the popup keeps the same price.
		assertEquals(" 库存: 3", text(a, R.id.tv_sku_stock_quantity));
		assertEquals("59.90 元", ((TextView) p.findViewById(R.id.tv_price_select)).getText().toString());
		// quota 2: 3 is refused, 2 goes into the cart
		p.findViewById(R.id.btn_add).performClick();
		p.findViewById(R.id.btn_add).performClick();
		p.findViewById(R.id.btn_sku_submit).performClick();
		assertEquals("该商品的限购2件", ShadowToast.getTextOfLatestToast());
		p.findViewById(R.id.btn_minus).performClick();
		p.findViewById(R.id.btn_sku_submit).performClick();
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
		assertEquals("[{\"skuCode\":\"SKU007\",\"isSelected\":\"y\",\"pnum\":2}]", cart("13800000000").toString());
		// The badge shows 2 for one cart line of quantity 2.
		assertEquals("2", ((BGABadgeRadioButton1) a.findViewById(R.id.title_btn_right)).getBadgeText());
	}

	@Test
	public void variantNotFoundRefusesTheAdd() {
		login(rule);
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		View p = popup(a);
		tapGrid(p, R.id.gv_size, 1);
		ServerRule.waitFor(() -> "红富士苹果 10斤装".equals(text(a, R.id.tv_sku_name)));
		// 青 + 10斤 does not exist
		tapGrid(p, R.id.gv_color, 1);
		// Choosing a colour with no matching product gives a stock toast, and the submit after it
		// is refused with the cart left empty.
		ServerRule.waitFor(() -> "该商品库存不足,可选其他商品".equals(ShadowToast.getTextOfLatestToast()));
		p.findViewById(R.id.btn_sku_submit).performClick();
		assertEquals("请重新选择其他规格商品", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cart("13800000000").size());
	}

	@Test
	public void guestAddGetsAVisitKeyFirst() {
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		View p = popup(a);
		// A guest's first submit stores a visit key and leaves the cart under that key empty; the
		// second submit adds the line.
		p.findViewById(R.id.btn_sku_submit).performClick();
		ServerRule.waitFor(() -> !prefs().getString("visitKey", "").isEmpty());
		String key = prefs().getString("visitKey", "");
		assertEquals(0, cart(key).size());
		p.findViewById(R.id.btn_sku_submit).performClick();
		ServerRule.waitFor(() -> cart(key).size() == 1);
		assertEquals("SKU001", cart(key).get(0).getAsJsonObject().get("skuCode").getAsString());
	}

	@Test
	public void quickAddNeedsLoginAndRefreshesTheBadge() {
		TabSkuActivity guest = open(TabSkuActivity.class, "SKU002");
		// Quick add also sends a guest to login first.
		guest.findViewById(R.id.btn_add_cart).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		login(rule);
		TabSkuActivity a = open(TabSkuActivity.class, "SKU002");
		a.findViewById(R.id.btn_add_cart).performClick();
		ServerRule.waitFor(() -> cart("13800000000").size() == 1);
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CartDialog);
		// a new screen reads the count on resume
		TabSkuActivity again = open(TabSkuActivity.class, "SKU001");
		// The badge counts the one unit added by the quick add.
		ServerRule.waitFor(() -> "1".equals(((BGABadgeRadioButton1) again.findViewById(R.id.title_btn_right)).getBadgeText()));
	}

	@Test
	public void titleButtonsTabsCommentsBackAndBuyNow() {
		// SKU002's detail comes without pictures, so its share later in this test takes that path.
		noPictures(rule, "SKU002");
		// The main tab screen is built first because the go-to-cart step reads
		// MainTabActivity.main_radio.
		new MainTabActivityHolder().build();
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		// share: recorded on the server
		a.findViewById(R.id.title_btn_right).performClick();
		ServerRule.waitFor(() -> {
			synchronized (rule.server) {
				return rule.server.data.getAsJsonArray("shares").size() == 1;
			}
		});
		// tabs
		a.findViewById(R.id.title_tv_graphic_details).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sku_parameter).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rl_details).getVisibility());
		a.findViewById(R.id.title_tv_sku_introduce).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_details).getVisibility());
		// comments
		a.findViewById(R.id.rll_sku_evaluate).performClick();
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(SkuEvaluateListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("SKU001", comments.getStringExtra("skuCode"));
		// buy now: a guest logs in first
		a.findViewById(R.id.btn_pay).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// go to cart: closes and selects the cart tab
		a.findViewById(R.id.ll_sku_iv_share).performClick();
		assertTrue(a.isFinishing());
		// Child 2 of main_radio is the tab checked after the detail closes.
		assertTrue(((android.widget.RadioButton) MainTabActivity.main_radio.getChildAt(2)).isChecked());
		// back sets RESULT_OK
		TabSkuActivity b = open(TabSkuActivity.class, "SKU002");
		// share of a product without pictures
		b.findViewById(R.id.title_btn_right).performClick();
		ServerRule.waitFor(() -> {
			synchronized (rule.server) {
				return rule.server.data.getAsJsonArray("shares").size() == 2;
			}
		});
		// Lets SKU002's detail answer arrive, after which the evaluate row shows a toast instead
		// of opening the list.
		ServerRule.settle();
		b.findViewById(R.id.rll_sku_evaluate).performClick();
		assertEquals("该商品尚未评论", ShadowToast.getTextOfLatestToast());
		b.findViewById(R.id.title_btn_left).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
		assertTrue(b.isFinishing());
	}

	@Test
	public void buyNowOrdersTheChosenQuantity() {
		login(rule);
		TabSkuActivity a = open(TabSkuActivity.class, "SKU001");
		View p = popup(a);
		// Two taps on add raise the default 1 to 3, and buy now carries that quantity to the
		// payment screen, shown as X3.
		p.findViewById(R.id.btn_add).performClick();
		p.findViewById(R.id.btn_add).performClick();
		a.findViewById(R.id.btn_pay).performClick();
		Intent buy = shadowOf(a).getNextStartedActivity();
		// The buy intent's action is "1", and the payment screen is built straight from this
		// intent.
		assertEquals("1", buy.getAction());
		assertEquals("SKU001", buy.getStringExtra("skuCode"));
		PaySkuActivity pay = Robolectric.buildActivity(PaySkuActivity.class, buy).setup().get();
		android.widget.ListView lines = (android.widget.ListView) pay.findViewById(R.id.lv_sku_pay);
		ServerRule.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
		assertEquals("X3", ((TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.tv_sku_num)).getText().toString());
	}

	static class MainTabActivityHolder {
		/**
		 * Runs the main tab activity through setup for tests that need it to exist.
		 */
		MainTabActivity build() {
			return Robolectric.buildActivity(MainTabActivity.class).setup().get();
		}
	}
}
