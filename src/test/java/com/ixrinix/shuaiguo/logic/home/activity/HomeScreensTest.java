/*
 * Robolectric tests drive the secondary home screens against the local test server held by
 * ServerRule, checking what each screen lists and which screen or URL each tap starts. A login is
 * made by asking the server for a session id and committing it under "sid" in the "alisp"
 * preferences, which the screens read when they start; a guest simply has no sid. Screens load
 * asynchronously, so each test polls with ServerRule.waitFor until an adapter or view has filled
 * before asserting. Started screens are read back from the activity shadow's queue of started
 * intents, one intent per call.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.logic.event.activity.IntroduceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The other home screens: messages, the web page, VIP zone, daily specials, share for a red packet. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Takes the server's lock while creating the session so the call cannot interleave with the
	 * server answering requests. The id is committed rather than applied, so it is in the
	 * preferences before the screen under test is built, and it is returned for tests that later
	 * read that member's cart.
	 */
	private String login() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("sid", sid).commit();
		return sid;
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading a laid-out child, so rows exist
	 * even though the list is never measured.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * Each call consumes one intent from the queue, so successive taps are checked in the order
	 * they happened.
	 */
	private static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void messagesListAndTheirTaps() {
		login();
		XiaoxiActivity a = Robolectric.buildActivity(XiaoxiActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.item_xiaoxi);
		// The adapter is set only once the server has answered, so its presence marks the data as
		// loaded.
		ServerRule.waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("优惠券到账", ((TextView) row(list, 1).findViewById(R.id.tv_xiaoxi_title)).getText().toString());
		// Rows route by their own content: row 0 opens the event page with its URL as the eventUrl
		// extra, row 1 the coupon screen and row 2 the order list.
		row(list, 0).findViewById(R.id.xiaoxi).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(IntroduceActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://m.store.example/event/summer.html", page.getStringExtra("eventUrl"));
		row(list, 1).findViewById(R.id.xiaoxi).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.user.activity.MyCouponActivity", started(a));
		row(list, 2).findViewById(R.id.xiaoxi).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity", started(a));
	}

	@Test
	public void messagesOfAGuestAreOnlyThePublicOnes() {
		XiaoxiActivity a = Robolectric.buildActivity(XiaoxiActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.item_xiaoxi);
		ServerRule.waitFor(() -> list.getAdapter() != null);
		// Without a sid the same screen gets one message instead of the member's four.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void introduceShowsTheEventPage() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class)
				.putExtra("eventUrl", "http://m.store.example/event/summer.html");
		IntroduceActivity a = Robolectric.buildActivity(IntroduceActivity.class, i).setup().get();
		assertEquals("http://m.store.example/event/summer.html",
				shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_introduce)).getLastLoadedUrl());
	}

	@Test
	public void vipZoneShowsCategoriesAddsToCartAndOpensMore() {
		String sid = login();
		VipDiscounActivity a = Robolectric.buildActivity(VipDiscounActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_vip_home_list);
		ServerRule.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View category = row(list, 0);
		GridView grid = (GridView) category.findViewById(R.id.gv_vip_prefecture);
		assertEquals(3, grid.getAdapter().getCount());
		// The pay icon of the second product in the first category adds that product at once; the
		// toast marks the server's answer, after which the member's first cart line must be
		// SKU002.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_vip_pay).performClick();
		ServerRule.waitFor(() -> "已成功加入购物车!".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (rule.server) {
			assertEquals("SKU002", rule.server.shop.cart(sid, "").get(0).getAsJsonObject().get("skuCode").getAsString());
		}
		// The "more" button passes the category code of its own row to the VIP product list.
		category.findViewById(R.id.btn_check_more_vipsku).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.VIPSkuListDiscountActivity", more.getComponent().getClassName());
		assertEquals("F01", more.getStringExtra(Constant.CATEGORY_CODE));
	}

	@Test
	public void vipZoneFetchesAgainWhenItsCopyCannotBeRead() {
		// A truncated JSON copy is seeded under vipListJson; the screen must not fail on it and
		// must still show the server's two categories.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("vipListJson", "{\"banner\":").commit();
		VipDiscounActivity a = Robolectric.buildActivity(VipDiscounActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_vip_home_list);
		ServerRule.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void dailySpecialsGridWithoutSortRowAndTap() {
		SkuDailySpecialActivity a = Robolectric.buildActivity(SkuDailySpecialActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gv_commodity);
		// This grid's adapter exists from the start and fills later, so the wait is on its count
		// rather than on the adapter.
		ServerRule.waitFor(() -> grid.getAdapter().getCount() == 6);
		// the server's label list takes no sort: no sort buttons
		assertEquals(View.GONE, a.findViewById(R.id.rg_sort).getVisibility());
		// Position 2 is the third product, which must open the product screen with SKU003.
		grid.performItemClick(null, 2, 2);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity", i.getComponent().getClassName());
		assertEquals("SKU003", i.getStringExtra("skuCode"));
	}

	@Test
	public void shareForARedPacketNeedsLogin() {
		// With no sid the tap goes straight to the login screen without asking the server.
		ShareRedPacketActivity a = Robolectric.buildActivity(ShareRedPacketActivity.class).setup().get();
		a.findViewById(R.id.iv_share_redpacket).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.member.activity.LoginActivity", started(a));
		// a session the server does not know is refused
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("sid", "gone").commit();
		a = Robolectric.buildActivity(ShareRedPacketActivity.class).setup().get();
		a.findViewById(R.id.iv_share_redpacket).performClick();
		ServerRule.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aladingAroundAndCardShowTheirBanners() {
		AladingAroundActivity around;
		AladingCardActivity card;
		// Holding the server lock keeps both screens' requests unanswered until both have finished
		// setup.
		synchronized (rule.server) {
			around = Robolectric.buildActivity(AladingAroundActivity.class).setup().get();
			card = Robolectric.buildActivity(AladingCardActivity.class).setup().get();
		}
		android.widget.ImageView aroundImg = (android.widget.ImageView) around.findViewById(R.id.iv_alading_around);
		ServerRule.waitFor(() -> aroundImg.getDrawable() != null);
		android.widget.ImageView cardImg = (android.widget.ImageView) card.findViewById(R.id.iv_alading_card);
		ServerRule.waitFor(() -> cardImg.getDrawable() != null);
		// The card screen's title is taken from the string resource for its button.
		assertEquals(card.getString(R.string.btn_alading_card), ((TextView) card.findViewById(R.id.title_textview)).getText().toString());
	}
}
