/*
 * Drives the category screen TypeActivity under Robolectric against the fake shop server that
 * ServerRule runs, opened alone or as tab "1" of MainTabActivity. It checks what the category
 * list, the horizontal strip and the product grid show, where taps lead, and which product pages
 * the server was asked for. Before each test, countPages resets the support LocalBroadcastManager
 * singleton. It also wraps the category product route so that every request appends its orderBy
 * value to pages, which the paging, empty-category and broadcast tests read. The helpers open,
 * names and tile read the grid through its adapter, so nothing depends on laid-out child views.
 */
package com.ixrinix.shuaiguo.logic.type.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeRadioButton;
import com.ixrinix.shuaiguo.common.view.HorizontalListView;
import com.ixrinix.shuaiguo.logic.cart.activity.CartDialog;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAbsListView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shopserver.Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {
	/**
	 * The rule's server answers the app's requests while the test runs, so tests lock rule.server
	 * whenever they change its data or read its shop state.
	 */
	@Rule
	public ServerRule rule = new ServerRule();

	/** The "orderBy" (page) of each category product request. */
	private final List<String> pages = new CopyOnWriteArrayList<String>();

	/**
	 * JUnit 4 applies the rule around this method, so rule.server already exists here. Each test
	 * gets a new test instance and with it an empty pages list.
	 */
	@Before
	public void countPages() throws Exception {
		// the support LocalBroadcastManager is a static singleton: drop the previous test's one and its receivers
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// The field is static, so the instance argument is null; the next getInstance call then
		// builds a fresh manager.
		instance.set(null, null);
		// The route as the rule set it up, kept so the wrapper below can still answer with the
		// server's real product data.
		final Route r = rule.server.routes.get("/sku/categorySkuList");
		rule.server.routes.put("/sku/categorySkuList", q -> {
			// Recorded before delegating, so pages lists requests in the order they reached the
			// server; the first grid load records "1".
			pages.add(q.p("orderBy"));
			return r.handle(q);
		});
	}

	private TypeActivity open() {
		// setup runs create, start and resume, which sends the first product request. The wait
		// ends once the grid's adapter holds at least one product.
		TypeActivity a = Robolectric.buildActivity(TypeActivity.class).setup().get();
		ServerRule.waitFor(() -> names(a).length() > 0);
		return a;
	}

	private static GridView grid(TypeActivity a) {
		return (GridView) a.findViewById(R.id.gv_commodity);
	}

	/** The product names the grid shows, joined by ",". */
	private static String names(TypeActivity a) {
		// The adapter is null until the first product response; the loop's null check then makes
		// the result "", which open and the tests treat as not loaded. Three products give "A,B,C"
		// with no trailing comma.
		Adapter ad = grid(a).getAdapter();
		StringBuilder b = new StringBuilder();
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			b.append(i > 0 ? "," : "").append(((Sku) ad.getItem(i)).name);
		}
		return b.toString();
	}

	private static View tile(TypeActivity a, int position, int id) {
		// Asks the adapter for a fresh tile (no recycled view) and picks the child with the id.
		// Clicks then run the listeners the adapter attached, without the grid having been laid
		// out.
		return grid(a).getAdapter().getView(position, null, grid(a)).findViewById(id);
	}

	@Test
	public void tabShowsServerCategoriesAndFirstLeafProducts() {
		MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) MainTabActivity.main_radio.getChildAt(1)).setChecked(true);
		// The radio check above makes MainTabActivity start the tab with id "1"; its local
		// activity manager hands back that TypeActivity.
		TypeActivity a = (TypeActivity) tab.getLocalActivityManager().getActivity("1");
		ServerRule.waitFor(() -> names(a).length() > 0);
		ListView left = a.tf.getListView();
		// Two top-level categories come from the server data. The first one's leaves fill the
		// strip, and its first leaf's products fill the grid.
		assertEquals(2, left.getAdapter().getCount());
		assertEquals("水果", left.getAdapter().getItem(0));
		HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.gv);
		assertEquals(2, strip.getAdapter().getCount());
		assertEquals("红富士苹果 5斤装,赣南脐橙 10斤,海南香蕉 3斤", names(a));
		// The category tree is cached as JSON in the "alisp" preferences under typeListJson; the
		// chosen-store test expects that cache to stay empty.
		assertTrue(a.getSharedPreferences("alisp", 0).getString("typeListJson", "").contains("莓果"));
	}

	@Test
	public void leftListAndStripChangeTheProducts() {
		TypeActivity a = open();
		ListView left = a.tf.getListView();
		// A null view is allowed, since performItemClick only runs the item-click listener. Here
		// it fires for position 1 with id 1, the second category, which has a single leaf.
		left.performItemClick(null, 1, 1);
		ServerRule.waitFor(() -> names(a).equals("新疆哈密瓜 1个"));
		assertEquals(1, ((HorizontalListView) a.findViewById(R.id.gv)).getAdapter().getCount());

		// Back to the first category, whose first leaf loads again before the strip is used.
		left.performItemClick(null, 0, 0);
		ServerRule.waitFor(() -> names(a).startsWith("红富士"));
		HorizontalListView strip = (HorizontalListView) a.findViewById(R.id.gv);
		// The strip's second entry is a leaf of the first category holding two products.
		strip.performItemClick(null, 1, 1);
		ServerRule.waitFor(() -> names(a).equals("云南蓝莓 4盒,智利车厘子 2斤"));
	}

	@Test
	public void pagingStopsAtTheLastPage() {
		TypeActivity a = open();
		// AbsListView has no public getter for its scroll listener, so the shadow hands it back
		// for direct calls.
		AbsListView.OnScrollListener more = ((ShadowAbsListView) Shadow.extract(grid(a))).getOnScrollListener();
		// Two rounds. The first requests page 2, which adds nothing to the three products of page
		// 1. The second must send no request, so its wait on two recorded pages passes at once,
		// and settle lets any stray request arrive before the check.
		for (int i = 0; i < 2; i++) {
			// First visible 0, with 3 visible of 3 in total, puts the last tile on screen;
			// together with the idle state below, that asks for the next page.
			more.onScroll(grid(a), 0, 3, 3);
			more.onScrollStateChanged(grid(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			ServerRule.waitFor(() -> pages.size() >= 2);
			ServerRule.settle();
		}
		// Page 1 comes from opening and page 2 from the first scroll, with nothing after the empty
		// page; the grid keeps its 3 products.
		assertEquals("[1, 2]", pages.toString());
		assertEquals(3, grid(a).getAdapter().getCount());
	}

	@Test
	public void pagingAfterComingBackAppendsTheNextPage() {
		// 15 products in the first leaf category
		synchronized (rule.server) {
			JsonArray products = rule.server.data.getAsJsonArray("products");
			for (int i = 0; i < 12; i++) {
				// deepCopy keeps the copied product's other fields, so each copy joins the first
				// leaf too, while the new skuCode tells it apart: 3 + 12 = 15 products.
				JsonObject p = products.get(0).getAsJsonObject().deepCopy();
				p.addProperty("skuCode", "X" + i);
				products.add(p);
			}
		}
		ActivityController<TypeActivity> c = Robolectric.buildActivity(TypeActivity.class).setup();
		TypeActivity a = c.get();
		// Pages hold ten products here: page 1 shows 10 of the 15 and page 2 the other 5.
		ServerRule.waitFor(() -> grid(a).getAdapter().getCount() == 10);
		AbsListView.OnScrollListener more = ((ShadowAbsListView) Shadow.extract(grid(a))).getOnScrollListener();
		// Ten visible of ten puts the last tile on screen, so going idle requests page 2.
		more.onScroll(grid(a), 0, 10, 10);
		more.onScrollStateChanged(grid(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> grid(a).getAdapter().getCount() == 15);
		// another tab and back: page 1 again, then the next page is added to it
		c.pause().resume();
		// pause and resume play the part of leaving the tab and coming back. Resume sends page 1
		// again as the third request, and the grid drops back to 10.
		ServerRule.waitFor(() -> pages.size() == 3);
		ServerRule.settle();
		assertEquals(10, grid(a).getAdapter().getCount());
		more.onScroll(grid(a), 0, 10, 10);
		more.onScrollStateChanged(grid(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> pages.size() == 4);
		ServerRule.settle();
		// The page counter restarts with the reload, so the next scroll asks for page 2, not 3.
		// Its 5 products are added to the 10, giving 15 without repeats.
		assertEquals("[1, 2, 1, 2]", pages.toString());
		assertEquals(15, grid(a).getAdapter().getCount());
	}

	@Test
	public void productTapOpensTheDetail() {
		TypeActivity a = open();
		// Tile 1 is the second product, so tapping its layout opens the detail screen with SKU002.
		tile(a, 1, R.id.store_home_sku_layout).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity", next.getComponent().getClassName());
		assertEquals("SKU002", next.getStringExtra("skuCode"));
	}

	@Test
	public void addToCartNeedsLoginThenAddsAndBadges() {
		// The tab screen is built first; the badge check below reads its static main_radio.
		MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TypeActivity guest = open();
		// No sid is in the "alisp" preferences yet, so adding to the cart opens the login screen
		// instead of calling the server.
		tile(guest, 0, R.id.add_btn_new).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.member.activity.LoginActivity",
				shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		// The session id the server issued goes where the app reads it, and a new screen is opened
		// with it.
		guest.getSharedPreferences("alisp", 0).edit().putString("sid", sid).commit();
		TypeActivity a = open();
		tile(a, 0, R.id.add_btn_new).performClick();
		// Child 2 of main_radio is the cart tab button; its badge text appears once the add
		// request has come back.
		ServerRule.waitFor(() -> ((BGABadgeRadioButton) MainTabActivity.main_radio.getChildAt(2)).getBadgeText() != null);
		synchronized (rule.server) {
			assertEquals(1, rule.server.shop.count(rule.server.shop.cart(sid, "")));
		}
		// Besides the badge, a successful add shows the CartDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CartDialog);
	}

	@Test
	public void searchCartAndBackButtons() {
		MainTabActivity tab = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		TypeActivity a = open();
		a.findViewById(R.id.img_tosearch).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.img_tocart).performClick();
		// The cart icon switches tabs instead of starting an activity: the checked button becomes
		// child 2 of main_radio.
		assertEquals(2, MainTabActivity.main_radio.indexOfChild(
				MainTabActivity.main_radio.findViewById(MainTabActivity.main_radio.getCheckedRadioButtonId())));
		// A first back press does not leave; it only shows a toast asking for a second press.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chosenStoreShowsItsOwnCategoriesUncached() {
		// buildActivity without setup gives an activity that never loads. It is used only to reach
		// the "alisp" preferences and pick store S001 before the screen under test opens.
		Robolectric.buildActivity(TypeActivity.class).get().getSharedPreferences("alisp", 0).edit()
				.putString("storeCode", "S001").commit();
		TypeActivity a = open();
		// With a store chosen, the left list shows that store's single category instead of the
		// shared tree.
		assertEquals(1, a.tf.getListView().getAdapter().getCount());
		assertEquals("小店水果", a.tf.getListView().getAdapter().getItem(0));
		assertEquals("云南蓝莓 4盒,智利车厘子 2斤", names(a));
		// Store categories are not written to the typeListJson cache.
		assertEquals("", a.getSharedPreferences("alisp", 0).getString("typeListJson", ""));
	}

	@Test
	public void storeCategoriesWithoutProductCategoriesShowNoProducts() {
		// The application context reaches the same "alisp" preferences the screens read.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("storeCode", "S002").commit();
		// a store without categories
		synchronized (rule.server) {
			// JsonObject.add replaces any tree S002 already had, here with an empty array.
			rule.server.data.getAsJsonObject("storeCategoryTrees").add("S002", new JsonArray());
		}
		TypeActivity a = Robolectric.buildActivity(TypeActivity.class).setup().get();
		// settle is used rather than waitFor, because with no categories nothing ever appears to
		// wait for.
		ServerRule.settle();
		assertEquals(0, a.tf.getListView().getAdapter().getCount());
		// one whose only category has nothing under it; tapping it loads nothing
		synchronized (rule.server) {
			// The store's only category has one child named 空, whose own childCategory is empty,
			// so there is no leaf to load products for.
			rule.server.data.getAsJsonObject("storeCategoryTrees").add("S002", JsonParser.parseString(
					"[{\"childCategory\":[{\"name\":\"空\",\"childCategory\":[]}]}]"));
		}
		TypeActivity b = Robolectric.buildActivity(TypeActivity.class).setup().get();
		ServerRule.settle();
		// Tapping it leaves pages empty, because the wrapped product route is never called.
		b.tf.getListView().performItemClick(null, 0, 0);
		ServerRule.settle();
		assertEquals(1, b.tf.getListView().getAdapter().getCount());
		assertTrue(pages.isEmpty());
	}

	@Test
	public void aDestroyedScreenNoLongerLoadsOnCategoryBroadcasts() {
		ActivityController<TypeActivity> c = Robolectric.buildActivity(TypeActivity.class).setup();
		ServerRule.waitFor(() -> names(c.get()).length() > 0);
		// destroy has to unregister the screen's broadcast receiver. settle lets any request still
		// running finish before the count is taken.
		c.pause().stop().destroy();
		ServerRule.settle();
		int sent = pages.size();
		// Sent on the same LocalBroadcastManager the screen used. A screen still registered would
		// answer this category code with a product request, raising the count.
		LocalBroadcastManager.getInstance(c.get()).sendBroadcast(new Intent("setviewchange").putExtra("code", "F02"));
		ServerRule.settle();
		assertEquals(sent, pages.size());
	}
}
