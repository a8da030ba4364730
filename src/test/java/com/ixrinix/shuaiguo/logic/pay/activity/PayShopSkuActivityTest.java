/*
 * Tests the cart checkout page. The page loads the selected cart lines, the default address and
 * the coupon count from the server. It lets the user pick a delivery slot, an address and a
 * coupon, then submits an order. setUp puts two lines in the member's cart, SKU001 ×2 selected and
 * SKU002 ×1 not, and stores the sid. Each test adds addresses as needed before open() builds the
 * page with action "0" and settles pending work. Assertions read both the views and the server's
 * JSON, so they check what the page shows and what it actually stored.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.address.activity.OrderListAddressActivity;
import com.ixrinix.shuaiguo.logic.cart.activity.CartActivityTest;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.user.activity.MyCanUseCouponActivity;
import com.ixrinix.shuaiguo.logic.user.activity.MyCouponActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayShopSkuActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * Kept as a field because tests read the member's cart on the server after submitting.
	 */
	private String sid;
	private PayShopSkuActivity pay;

	@Before
	public void setUp() {
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			JsonArray lines = rule.server.shop.cart(sid, "");
			lines.add(CartActivityTest.line("SKU001", 2, "y"));
			lines.add(CartActivityTest.line("SKU002", 1, "n"));
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
	}

	/** Stores an address for the test member, as the address screen would. */
	public static JsonObject addAddress(ServerRule rule, String id, String isDefault) {
		JsonObject a = new JsonObject();
		a.addProperty("addressId", id);
		a.addProperty("name", "张三" + id);
		a.addProperty("phone", "13900000000");
		a.addProperty("provinceId", "44");
		a.addProperty("provinceName", "广东省");
		a.addProperty("cityName", "广州市");
		a.addProperty("districtName", "天河区");
		a.addProperty("addressInfo", "体育西路" + id + "号");
		a.addProperty("isDefault", isDefault);
		synchronized (rule.server) {
			JsonObject all = rule.server.data.getAsJsonObject("addresses");
			if (!all.has("13800000000")) {
				all.add("13800000000", new JsonArray());
			}
			all.getAsJsonArray("13800000000").add(a);
		}
		return a;
	}

	private void open() {
		pay = Robolectric.buildActivity(PayShopSkuActivity.class, new Intent().setAction("0")).setup().get();
		// Settling lets the page's loads finish, so the asserts that follow read the filled-in
		// views.
		ServerRule.settle();
	}

	private String text(int id) {
		return ((TextView) pay.findViewById(id)).getText().toString();
	}

	private JsonArray orders() {
		synchronized (rule.server) {
			// Returns the live server array, so the caller also sees orders added after this call.
			return rule.server.data.getAsJsonArray("orders");
		}
	}

	@Test
	public void confirmPageSlotAndSubmitMakeTheOrderFromTheSelectedLines() {
		addAddress(rule, "1", "y");
		open();
		// Only the selected line counts: 2 × 59.90 = 119.80, with SKU002 left out.
		assertEquals("￥119.80", text(R.id.tv_price_totalActual));
		assertEquals("张三1", text(R.id.tv_name));
		assertEquals("剩余2张优惠卷", text(R.id.surplus_coupon));
		pay.findViewById(R.id.rl_send_date).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The slot choices appear in a popup, reached through the application's shadow; picking
		// the third entry fills the slot text.
		popup.getContentView().findViewById(R.id.tv_send_date_3).performClick();
		assertEquals("明天12：00~17：00", text(R.id.tv_check_send_date));

		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> "订单提交成功!".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject order = orders().get(0).getAsJsonObject();
		assertEquals("119.80", order.get("total_actual").getAsString());
		// The chosen slot is stored on the order as "13".
		assertEquals("13", order.get("send_date").getAsString());
		// Only the selected line becomes an order item, and afterwards the cart keeps just the
		// unselected SKU002.
		assertEquals(1, order.getAsJsonArray("items").size());
		synchronized (rule.server) {
			JsonArray cart = rule.server.shop.cart(sid, "");
			assertEquals(1, cart.size());
			assertEquals("SKU002", cart.get(0).getAsJsonObject().get("skuCode").getAsString());
		}
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(AllOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("allOrderFirst", -1));
	}

	@Test
	public void submitNeedsAnAddressAndARejectedOrderIsNotReportedAsMade() {
		open();
		// With no stored address the page shows the prompt, and submit is refused locally with a
		// toast.
		assertEquals("点击此处选择地址", text(R.id.tv_address));
		pay.findViewById(R.id.btn_submit_order).performClick();
		assertEquals("请选择送货地址", ShadowToast.getTextOfLatestToast());

		// the address picked on the page was deleted meanwhile: the server refuses the order
		JsonObject a = addAddress(rule, "7", "n");
		pay.findViewById(R.id.rl_pay_address).performClick();
		Intent pick = shadowOf(pay).getNextStartedActivity();
		assertEquals(OrderListAddressActivity.class.getName(), pick.getComponent().getClassName());
		// The address list is built from the very intent the checkout page started, and its result
		// is fed back through receiveResult to act as the return.
		OrderListAddressActivity list = Robolectric.buildActivity(OrderListAddressActivity.class, pick).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_address);
		ServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// Clicking row 0 picks the only address and sets RESULT_OK with it.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("张三7", text(R.id.tv_name));
		synchronized (rule.server) {
			// Removing the stored object deletes the address on the server while the page still
			// shows it.
			rule.server.data.getAsJsonObject("addresses").getAsJsonArray("13800000000").remove(a);
		}
		pay.findViewById(R.id.btn_submit_order).performClick();
		// The server's refusal reuses the local check's toast text, so only a count of two toasts
		// tells the second one apart.
		ServerRule.waitFor(() -> "请选择送货地址".equals(ShadowToast.getTextOfLatestToast()) && ShadowToast.shownToastCount() == 2);
		assertEquals(0, orders().size());
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void withoutTheOrderPageCouponAndSubmitDoNothing() {
		synchronized (rule.server) {
			// Deselecting SKU001 leaves nothing selected. The page toasts on open, and after that
			// the coupon row and submit start no screen and make no order.
			rule.server.shop.cart(sid, "").get(0).getAsJsonObject().addProperty("isSelected", "n");
		}
		open();
		assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
		pay.findViewById(R.id.rl_use_coupon_new).performClick();
		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.settle();
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals(0, orders().size());
	}

	@Test
	public void couponFromTheListLowersTheTotalAndIsSpentWithTheOrder() {
		addAddress(rule, "1", "y");
		open();
		pay.findViewById(R.id.rl_use_coupon_new).performClick();
		Intent pick = shadowOf(pay).getNextStartedActivity();
		assertEquals(MyCanUseCouponActivity.class.getName(), pick.getComponent().getClassName());
		MyCanUseCouponActivity coupons = Robolectric.buildActivity(MyCanUseCouponActivity.class, pick).setup().get();
		ListView lv = (ListView) coupons.findViewById(R.id.lv_my_coupon_list);
		// Both of the member's coupons must be listed before a row is clicked.
		ServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// the 500 coupon is more than the order: the server refuses it and the list stays
		lv.performItemClick(null, 1, 1);
		ServerRule.waitFor(() -> "无法使用优惠卷".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, coupons.isFinishing());
		// Row 0 is the 10 coupon, which is accepted: 119.80 - 10 = 109.80 comes back as
		// total_Actual.
		lv.performItemClick(null, 0, 0);
		ServerRule.waitFor(() -> coupons.isFinishing());
		assertEquals("109.80", shadowOf(coupons).getResultIntent().getStringExtra("total_Actual"));
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		// The page shows the lowered total as "￥109.8", without the trailing zero of the returned
		// "109.80", and labels the discount.
		assertEquals("￥109.8", text(R.id.tv_price_totalActual));
		assertEquals("减10元", text(R.id.pay_order_coupon));
		// a second coupon larger than the order is dropped: the page shows no coupon again
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("coupon_Code", "C500").putExtra("cardno_Price", "500"));
		assertEquals("￥119.80", text(R.id.tv_price_totalActual));
		assertEquals(View.INVISIBLE, pay.findViewById(R.id.pay_order_coupon).getVisibility());
		// The 10 coupon is applied again so that the submitted order carries it.
		shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> orders().size() == 1);
		// The stored order has the discounted total of 109.80.
		assertEquals("109.80", orders().get(0).getAsJsonObject().get("total_actual").getAsString());
		// 我的优惠券 shows the spent coupon with the used look
		MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		ListView rows = (ListView) mine.findViewById(R.id.lv_my_coupon_list);
		// Both coupons are still listed, including the one just spent; only the first row's
		// background is checked.
		ServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertEquals(R.drawable.newconpon_icon, shadowOf(rows.getAdapter().getView(0, null, rows).getBackground()).getCreatedFromResId());
	}
}
