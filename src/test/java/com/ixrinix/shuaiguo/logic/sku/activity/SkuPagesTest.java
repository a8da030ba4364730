/*
 * Covers paging in the product evaluation list, the second product detail screen TabSkuActivity1
 * and the two web screens. The detail tests reuse TabSkuActivityTest's helpers for logging in,
 * opening a product, stripping pictures and opening the variant popup, and read shares and carts
 * from the fake server while holding its monitor.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.sku.model.SkuEvaluate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkuPagesTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void evaluationsPageUntilAnEmptyPage() {
		final java.util.List<String> pages = new java.util.concurrent.CopyOnWriteArrayList<String>();
		final shopserver.Route r = rule.server.routes.get("/sku/evaluateList");
		// The route is wrapped to record each page parameter before the original handler answers.
		rule.server.routes.put("/sku/evaluateList", q -> {
			pages.add(q.p("page"));
			return r.handle(q);
		});
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SkuEvaluateListActivity.class).putExtra("skuCode", "SKU001");
		SkuEvaluateListActivity a = Robolectric.buildActivity(SkuEvaluateListActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_evaluate);
		// Page 1 fills the list with 10 evaluations, the first by 买家01.
		ServerRule.waitFor(() -> lv.getAdapter().getCount() == 10);
		assertEquals("买家01", ((SkuEvaluate) lv.getAdapter().getItem(0)).memberName);
		AbsListView.OnScrollListener more = shadowOf(lv).getOnScrollListener();
		// First row 0 with 10 of 10 rows visible puts the end on screen, so the idle event loads
		// page 2 and the count reaches 12.
		more.onScroll(lv, 0, 10, 10);
		more.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> lv.getAdapter().getCount() == 12);
		// page 3 is empty: paging stops, no more requests
		more.onScroll(lv, 2, 10, 12);
		more.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.waitFor(() -> pages.size() == 3);
		ServerRule.settle();
		// After the empty page 3 a further idle event must send nothing, which the unchanged page
		// list confirms.
		more.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		ServerRule.settle();
		assertEquals("[1, 2, 3]", pages.toString());
		assertEquals(12, lv.getAdapter().getCount());
	}

	@Test
	public void otherDetailScreenLoadsAndTogglesFavourite() {
		TabSkuActivityTest.login(rule);
		TabSkuActivity1 a = TabSkuActivityTest.open(TabSkuActivity1.class, "SKU001");
		assertEquals("59.90 元/5斤", TabSkuActivityTest.text(a, R.id.tv_sku_price));
		// Lets the screen's start-up requests finish before the favourite tap.
		ServerRule.settle();
		a.findViewById(R.id.btn_favorites_bottom).performClick();
		ServerRule.waitFor(() -> "已收藏".equals(TabSkuActivityTest.text(a, R.id.tv_favorites_txt)));
		// share is on ll_sku_iv_share here
		a.findViewById(R.id.ll_sku_iv_share).performClick();
		ServerRule.waitFor(() -> {
			synchronized (rule.server) {
				return rule.server.data.getAsJsonArray("shares").size() == 1;
			}
		});
	}

	@Test
	public void otherDetailSharesWithoutPicturesAndAddsUpToTheQuota() {
		// Installed before the screen opens, so the detail it loads for SKU007 already has no
		// pictures.
		TabSkuActivityTest.noPictures(rule, "SKU007");
		TabSkuActivityTest.login(rule);
		TabSkuActivity1 a = TabSkuActivityTest.open(TabSkuActivity1.class, "SKU007");
		a.findViewById(R.id.ll_sku_iv_share).performClick();
		ServerRule.waitFor(() -> {
			synchronized (rule.server) {
				return rule.server.data.getAsJsonArray("shares").size() == 1;
			}
		});
		ServerRule.settle();
		// quota 2: 2 go into the cart
		View p = TabSkuActivityTest.popup(a);
		// One tap on add raises the default quantity of 1 to 2, the quota, so the submit is
		// accepted.
		p.findViewById(R.id.btn_add).performClick();
		p.findViewById(R.id.btn_sku_submit).performClick();
		ServerRule.settle();
		synchronized (rule.server) {
			// Carts are keyed by the login phone; the single line carries quantity 2.
			assertEquals("[{\"skuCode\":\"SKU007\",\"isSelected\":\"y\",\"pnum\":2}]", rule.server.data.getAsJsonObject("carts").get("13800000000").toString());
		}
	}

	@Test
	public void webPagesLoadTheirExtras() {
		Intent w = new Intent(RuntimeEnvironment.getApplication(), WebIntroduceActivity.class)
				.putExtra("eventUrl", "http://127.0.0.1/buy-back.html").putExtra("web_title", "商品回购协议");
		WebIntroduceActivity web = Robolectric.buildActivity(WebIntroduceActivity.class, w).setup().get();
		assertEquals("商品回购协议", TabSkuActivityTest.text(web, R.id.title_textview));
		// Title and URL come straight from the web_title and eventUrl extras.
		assertEquals("http://127.0.0.1/buy-back.html", shadowOf((WebView) web.findViewById(R.id.wv_introduce)).getLastLoadedUrl());
		web.findViewById(R.id.title_btn_left).performClick();
		assertTrue(web.isFinishing());

		Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
				.putExtra("web_url", "http://127.0.0.1/photo.html").putExtra("video_url", "null");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, i).setup().get();
		WebView photo = (WebView) info.findViewById(R.id.webview_photo);
		assertEquals(View.VISIBLE, photo.getVisibility());
		assertEquals("http://127.0.0.1/photo.html", shadowOf(photo).getLastLoadedUrl());
		assertEquals(View.GONE, info.findViewById(R.id.webview_video).getVisibility());
	}
}
