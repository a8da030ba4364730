/*
 * Checks the product list screens against the fake shop server: searches by name, category and
 * full-cut, discount and label lists, brand sorting, browse history, paging, and closing after a
 * cart visit. codes reads the Sku codes out of a grid's adapter, and show opens a screen and waits
 * until its grid lists exactly the expected codes in that order, so every show call also checks
 * the request the screen built from its extras.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsListView;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopserver.Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkuListsTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.gv_commodity);
	}

	/** The product codes the grid shows, joined by ",". */
	private static String codes(Activity a) {
		Adapter ad = grid(a).getAdapter();
		StringBuilder b = new StringBuilder();
		// The adapter may be unset before the first load, so a missing adapter reads as an empty
		// string.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			b.append(i > 0 ? "," : "").append(((Sku) ad.getItem(i)).skuCode);
		}
		return b.toString();
	}

	/** Opens the screen and waits until its grid shows these codes. */
	private static <T extends Activity> T show(Class<T> screen, Intent intent, String expected) {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		ServerRule.waitFor(() -> codes(a).equals(expected));
		return a;
	}

	private static Intent extra(String key, String value) {
		return new Intent().putExtra(key, value);
	}

	@Test
	public void typeListSearchByNameCategoryAndFullCut() {
		SkuTypeListSearchActivity a = show(SkuTypeListSearchActivity.class, extra("Searchname", "苹果"), "SKU001,SKU007,SKU008");
		assertEquals("苹果", ((TextView) a.findViewById(R.id.title_textview)).getText().toString());
		show(SkuTypeListSearchActivity.class, extra("type_code", "F02").putExtra("title", "莓果"), "SKU004,SKU005");
		SkuTypeListSearchActivity full = show(SkuTypeListSearchActivity.class, extra("fullcutFlag", "1"), "SKU002,SKU005");
		// getView builds row 0 outside the grid, so its full_list mark can be checked for the
		// full-cut list.
		assertEquals(View.VISIBLE, grid(full).getAdapter().getView(0, null, grid(full)).findViewById(R.id.full_list).getVisibility());
	}

	@Test
	public void productTapOpensTheDetail() {
		SkuListSearchActivity a = show(SkuListSearchActivity.class, extra("search_key", "南国"), "SKU002,SKU005");
		// Position 1 is the second code, SKU005, which the detail screen receives as skuCode.
		grid(a).performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity", next.getComponent().getClassName());
		assertEquals("SKU005", next.getStringExtra("skuCode"));
	}

	@Test
	public void categoryDiscountAndLabelLists() {
		show(SkuListTypeActivity.class, extra("type_code", "C1"), "SKU001,SKU002,SKU003,SKU004,SKU005");
		show(SkuListDiscountActivity.class, extra("BannerCode", "CXZQ").putExtra("BannerName", "促销专区"), "SKU001,SKU003,SKU006");
		// With pageCategory 5 instead of a banner code the same screen lists all six products in
		// the server's order.
		show(SkuListDiscountActivity.class, new Intent().putExtra(Constant.pageCategory, 5), "SKU004,SKU002,SKU006,SKU001,SKU005,SKU003");
		show(SkuTyprListSearchNewActivity.class, extra("type_code", "F03"), "SKU006");
		// the VIP zone's 更多 sends the category code (HomeScreensTest)
		VIPSkuListDiscountActivity vip = show(VIPSkuListDiscountActivity.class,
				extra(Constant.CATEGORY_CODE, "F01").putExtra("categoryName", "会员水果"), "SKU001,SKU002,SKU003");
		// A row built by getView exposes its VIP price text directly.
		TextView vipPrice = (TextView) grid(vip).getAdapter().getView(0, null, grid(vip)).findViewById(R.id.tv_vip_price);
		assertEquals("VIP价：￥ 55.00", vipPrice.getText().toString());
	}

	@Test
	public void brandListSortsByPrice() {
		SkuListBrandActivity a = show(SkuListBrandActivity.class, extra("brand_id", "B01"), "SKU001,SKU004");
		// Each sort button reloads the grid, and the two products swap places between
		// radio_button2 and radio_button3.
		a.findViewById(R.id.radio_button2).performClick();
		ServerRule.waitFor(() -> codes(a).equals("SKU004,SKU001"));
		a.findViewById(R.id.radio_button3).performClick();
		ServerRule.waitFor(() -> codes(a).equals("SKU001,SKU004"));
	}

	@Test
	public void brandSortChangedWhileThePageLoadsShowsOnlyTheNewSort() {
		SkuListBrandActivity a;
		// the server answers neither request before the tap
		synchronized (rule.server) {
			// Both the first load and the re-sort from the tap are sent while this block holds
			// rule.server; after settle the grid must hold just the re-sorted order, with the
			// first answer neither on top nor mixed in.
			a = Robolectric.buildActivity(SkuListBrandActivity.class, extra("brand_id", "B01")).setup().get();
			a.findViewById(R.id.radio_button2).performClick();
		}
		ServerRule.settle();
		assertEquals("SKU004,SKU001", codes(a));
	}

	@Test
	public void browseHistoryNeedsLogin() {
		// Without a sid the history screen shows a login toast.
		Robolectric.buildActivity(SkuMyHistoryList.class).setup();
		ServerRule.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		// This activity is built without setup only to reach the shared preferences and store the
		// session.
		Robolectric.buildActivity(SkuMyHistoryList.class).get().getSharedPreferences("alisp", 0).edit().putString("sid", sid).commit();
		show(SkuMyHistoryList.class, null, "SKU004,SKU001");
	}

	@Test
	public void pagingStopsAtTheLastPage() {
		final List<String> pages = new CopyOnWriteArrayList<String>();
		final Route r = rule.server.routes.get("/sku/search");
		// The wrapper records each requested page number and passes the request unchanged to the
		// original handler.
		rule.server.routes.put("/sku/search", q -> {
			pages.add(q.p("page"));
			return r.handle(q);
		});
		SkuListSearchActivity a = show(SkuListSearchActivity.class, extra("search_key", "斤"), "SKU001,SKU002,SKU003,SKU005,SKU007,SKU008");
		AbsListView.OnScrollListener more = ((ShadowAbsListView) Shadow.extract(grid(a))).getOnScrollListener();
		for (int i = 0; i < 2; i++) {
			// First row 0 with 6 of 6 rows visible puts the end on screen, and the idle state
			// change then asks for the next page.
			more.onScroll(grid(a), 0, 6, 6);
			more.onScrollStateChanged(grid(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// On the first pass this waits for page 2; on the second it returns at once, and
			// settle lets any further request reach pages.
			ServerRule.waitFor(() -> pages.size() >= 2);
			ServerRule.settle();
		}
		// Only pages 1 and 2 were requested and the grid stayed at 6, so paging stops once a page
		// brings no products.
		assertEquals("[1, 2]", pages.toString());
		assertEquals(6, grid(a).getAdapter().getCount());
	}

	@Test
	public void listsCloseOnReturnAfterGoingToTheCart() {
		ActivityController<SkuListSearchActivity> c = Robolectric.buildActivity(SkuListSearchActivity.class, extra("search_key", "瓜")).setup();
		// ffinsh is static, so it is restored in finally for other tests; while it is false,
		// resuming after a pause closes the list.
		SkuListSearchActivity.ffinsh = false;
		try {
			c.pause().resume();
			assertTrue(c.get().isFinishing());
		} finally {
			SkuListSearchActivity.ffinsh = true;
		}
	}
}
