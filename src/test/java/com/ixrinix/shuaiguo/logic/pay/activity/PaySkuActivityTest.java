/*
 * Tests the single-page order screen PaySkuActivity in its three entries: from the cart, from a
 * product's buy-now button and from a promotion list. It also covers the page's buy-back, invoice,
 * pick-up, points, red-packet, coupon and memo options. open() prepares a cart line of two SKU003,
 * a default address and the sid, then builds the page from the cart. It waits for the 49.80 total,
 * which includes 10.00 freight. submit() taps the order button and returns the PaySelectActivity
 * intent. That way each total can be checked on the page, in the handoff and on the server's
 * stored order. Neighbouring screens are driven with the intents this page starts, and their
 * results return through receiveResult.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.logic.cart.activity.CartActivityTest;
import com.ixrinix.shuaiguo.logic.event.activity.FestivalYiYuanSku;
import com.ixrinix.shuaiguo.logic.event.activity.YiyuanBuying;
import com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivity;
import com.ixrinix.shuaiguo.logic.sku.activity.TabSkuActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaySkuActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private PaySkuActivity open() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			JsonArray lines = rule.server.shop.cart(sid, "");
			lines.add(CartActivityTest.line("SKU003", 2, "y"));
		}
		PayShopSkuActivityTest.addAddress(rule, "1", "y");
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
		// Action "0" opens the page from the cart.
		PaySkuActivity pay = Robolectric.buildActivity(PaySkuActivity.class, new Intent().setAction("0")).setup().get();
		TextView total = (TextView) pay.findViewById(R.id.tv_price_totalActual);
		// The total is polled because the page fills it in only after the server answers.
		ServerRule.waitFor(() -> "￥49.80".equals(total.getText().toString()));
		return pay;
	}

	private JsonArray orders() {
		synchronized (rule.server) {
			// Returns the live server array, so later orders show up in it.
			return rule.server.data.getAsJsonArray("orders");
		}
	}

	@Test
	public void buyBackItemsNeedTheAgreementOrAConfirmation() {
		synchronized (rule.server) {
			// Marking SKU003 as buy-back makes submit raise a notice instead of ordering.
			rule.server.shop.product("SKU003").addProperty("isBuyBack", "y");
		}
		PaySkuActivity pay = open();
		pay.findViewById(R.id.btn_submit_order).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		// Choosing to look first closes the notice and makes no order.
		notice.findViewById(R.id.tv_let_me_see).performClick();
		assertEquals(0, orders().size());

		ListView lv = (ListView) pay.findViewById(R.id.lv_sku_pay);
		View row = lv.getAdapter().getView(0, null, lv);
		// The row's buy-back link opens the agreement. Tapping agree before ticking the box is
		// refused with a toast.
		row.findViewById(R.id.rl_buy_back).performClick();
		Dialog protocol = ShadowDialog.getLatestDialog();
		protocol.findViewById(R.id.btn_agree_protocol).performClick();
		assertEquals("请先同意回购协议", ShadowToast.getTextOfLatestToast());
		((CheckBox) protocol.findViewById(R.id.ck_agree_protocol)).setChecked(true);
		protocol.findViewById(R.id.btn_agree_protocol).performClick();
		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> orders().size() == 1);
		// The order lists the agreed product in buyBackCodes, each code followed by a comma.
		assertEquals("SKU003,", orders().get(0).getAsJsonObject().get("buyBackCodes").getAsString());
	}

	@Test
	public void orderPageInvoiceAndSubmitGoToPaymentOnce() {
		PaySkuActivity pay = open();
		// The cart entry shows 10.00 freight and a single product row.
		assertEquals("￥10.00", ((TextView) pay.findViewById(R.id.tv_price_freight)).getText().toString());
		assertEquals(1, ((ListView) pay.findViewById(R.id.lv_sku_pay)).getAdapter().getCount());

		pay.findViewById(R.id.rl_user_invoice).performClick();
		Intent invoice = shadowOf(pay).getNextStartedActivity();
		assertEquals(ChooseInvoiceTypeActivity.class.getName(), invoice.getComponent().getClassName());
		// The invoice screen's answer is fed back as that screen would return it, and the page
		// then shows the type name.
		shadowOf(pay).receiveResult(invoice, Activity.RESULT_OK, new Intent().putExtra("invoiceType", "1")
				.putExtra("invoiceTitle", "张三").putExtra("invoiceTypeName", "个人").putExtra("isInvoice", "y"));
		assertEquals("个人", ((TextView) pay.findViewById(R.id.tv_user_invoice)).getText().toString());

		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
		// The handoff carries the order's total and code and sets IS_APP_PAY to 1.
		assertEquals("49.80", next.getStringExtra("totalActual"));
		assertEquals(1, SourceConstant.IS_APP_PAY);
		JsonObject order;
		synchronized (rule.server) {
			order = rule.server.data.getAsJsonArray("orders").get(0).getAsJsonObject();
		}
		assertEquals(order.get("code").getAsString(), next.getStringExtra(SourceConstant.ORDER_CODE));
		assertEquals("张三", order.get("invoiceTitle").getAsString());
		// a second tap makes no second order
		pay.findViewById(R.id.btn_submit_order).performClick();
		// Settling rather than waiting, since the second tap should start nothing.
		ServerRule.settle();
		assertNull(shadowOf(pay).getNextStartedActivity());
		synchronized (rule.server) {
			assertEquals(1, rule.server.data.getAsJsonArray("orders").size());
		}
	}

	/** Submits and returns the payment screen's intent. */
	private Intent submit(PaySkuActivity pay) {
		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void buyNowShowsTheProductWithAddressAndOrdersItAlone() {
		open();
		// The product page for SKU001 starts this order page through its buy button, with its own
		// intent.
		TabSkuActivity sku = TabSkuActivityTest.open(TabSkuActivity.class, "SKU001");
		sku.findViewById(R.id.btn_pay).performClick();
		PaySkuActivity pay = Robolectric.buildActivity(PaySkuActivity.class, shadowOf(sku).getNextStartedActivity()).setup().get();
		// Buy-now prices only that product: 59.90 + 10.00 freight = 69.90, not the cart's 49.80.
		ServerRule.waitFor(() -> "￥69.90".equals(text(pay, R.id.tv_price_totalActual)));
		assertEquals(1, ((ListView) pay.findViewById(R.id.lv_sku_pay)).getAdapter().getCount());
		// On this screen the receiver name is shown after three tab characters.
		assertEquals("\t\t\t张三1", text(pay, R.id.tv_name));
		assertEquals("69.90", submit(pay).getStringExtra("totalActual"));
		assertEquals("SKU001", orders().get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject().get("skuCode").getAsString());
		synchronized (rule.server) {
			// The order holds SKU001 alone, and the member's cart, looked up by phone, keeps its
			// one SKU003 line.
			assertEquals(1, rule.server.shop.cart(null, "13800000000").size());
		}
	}

	@Test
	public void promotionBuyOrdersTheReservedItemOnceAtItsPrice() {
		open();
		YiyuanBuying entry = Robolectric.buildActivity(YiyuanBuying.class).setup().get();
		// The entry page counts as loaded once its private result field is set, which the test
		// reads by reflection.
		ServerRule.waitFor(() -> ReflectionHelpers.getField(entry, "result") != null);
		entry.findViewById(R.id.iv_check_more).performClick();
		FestivalYiYuanSku list = Robolectric.buildActivity(FestivalYiYuanSku.class, shadowOf(entry).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_activity_sku);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_yiyuan_buy_now).performClick();
		// Buying the first promotion row finishes the list and starts the order page.
		ServerRule.waitFor(list::isFinishing);
		Intent action2 = shadowOf(list).getNextStartedActivity();
		PaySkuActivity pay = Robolectric.buildActivity(PaySkuActivity.class, action2).setup().get();
		// The promotion item is priced at 11.00.
		ServerRule.waitFor(() -> "￥11.00".equals(text(pay, R.id.tv_price_totalActual)));
		assertEquals("11.00", submit(pay).getStringExtra("totalActual"));
		assertEquals(1, orders().size());
		// the reservation is used up: a second promotion order is refused
		PaySkuActivity again = Robolectric.buildActivity(PaySkuActivity.class, new Intent(action2)).setup().get();
		ServerRule.settle();
		again.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> "活动商品不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, orders().size());
	}

	@Test
	public void selfPickUpOrdersWithoutFreight() {
		PaySkuActivity pay = open();
		// Pick-up drops the freight: 49.80 - 10.00 = 39.80, and the order stores freight 0.00.
		pay.findViewById(R.id.btn_pick_up).performClick();
		assertEquals("￥39.80", text(pay, R.id.tv_price_totalActual));
		assertEquals("39.80", submit(pay).getStringExtra("totalActual"));
		assertEquals("39.80", orders().get(0).getAsJsonObject().get("total_actual").getAsString());
		assertEquals("0.00", orders().get(0).getAsJsonObject().get("freight").getAsString());
	}

	@Test
	public void aDeletedOrdersCodeIsNotGivenAgain() {
		String first = submit(open()).getStringExtra(SourceConstant.ORDER_CODE);
		synchronized (rule.server) {
			// With status 4 the row's action button removes the order from the list.
			orders().get(0).getAsJsonObject().addProperty("order_status", 4); // received
		}
		AllOrderActivity list = Robolectric.buildActivity(AllOrderActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_order);
		ServerRule.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_order_action).performClick();
		ServerRule.waitFor(() -> lv.getAdapter().getCount() == 0);
		// An order made after the deletion must not get the deleted order's code back.
		assertNotEquals(first, submit(open()).getStringExtra(SourceConstant.ORDER_CODE));
	}

	@Test
	public void pointsAndRedPacketsLowerTheTotalAndAreSpentByTheOrder() {
		// the page offers a red-packet amount with cents
		final shopserver.Route page = rule.server.routes.get("/order/gotoOrder");
		rule.server.routes.put("/order/gotoOrder", q -> {
			JsonObject o = (JsonObject) page.handle(q);
			o.addProperty("redMoney", "12.50");
			return o;
		});
		PaySkuActivity pay = open();
		pay.findViewById(R.id.btn_integral_epoints).performClick();
		// Points take 5.00 off: 49.80 becomes 44.80.
		ServerRule.waitFor(() -> "￥44.80".equals(text(pay, R.id.tv_price_totalActual)));
		pay.findViewById(R.id.btn_red_package_offset).performClick();
		// The red packet lowers 44.80 to 32.80, which is 12.00 off even though 12.50 was offered.
		ServerRule.waitFor(() -> "￥32.80".equals(text(pay, R.id.tv_price_totalActual)));
		assertEquals("32.80", submit(pay).getStringExtra("totalActual"));
		synchronized (rule.server) {
			assertEquals("32.80", orders().get(0).getAsJsonObject().get("total_actual").getAsString());
			// Both offsets are spent: the member's points drop to 0 and the red-packet record
			// holds two consume entries.
			assertEquals(0, rule.server.shop.memberByPhone("13800000000").get("integral").getAsInt());
			assertEquals(2, rule.server.data.getAsJsonObject("redPackets").getAsJsonObject("13800000000").getAsJsonArray("consumeRecord").size());
		}
	}

	@Test
	public void buyNowCouponCodeIsPricedOnTheProductAndReachesTheOrder() {
		open();
		TabSkuActivity sku = TabSkuActivityTest.open(TabSkuActivity.class, "SKU001");
		sku.findViewById(R.id.btn_pay).performClick();
		PaySkuActivity pay = Robolectric.buildActivity(PaySkuActivity.class, shadowOf(sku).getNextStartedActivity()).setup().get();
		ServerRule.waitFor(() -> "￥69.90".equals(text(pay, R.id.tv_price_totalActual)));
		pay.findViewById(R.id.rl_use_coupon).performClick();
		Intent intent = shadowOf(pay).getNextStartedActivity();
		// The coupon screen is built from the intent this page started, and its result code and
		// data go back to the page.
		ChooseCouponTypeActivity coupon = Robolectric.buildActivity(ChooseCouponTypeActivity.class, intent).setup().get();
		((TextView) coupon.findViewById(R.id.ed_pwd_cash_coupon)).setText("C10");
		coupon.findViewById(R.id.btn_use_cash_coupon).performClick();
		ServerRule.waitFor(coupon::isFinishing);
		shadowOf(pay).receiveResult(intent, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());
		// 69.90 less the 10 coupon, not the cart's 49.80 less 10
		assertEquals("￥59.90", text(pay, R.id.tv_price_totalActual));
		assertEquals("59.90", submit(pay).getStringExtra("totalActual"));
		JsonObject order = orders().get(0).getAsJsonObject();
		// The order records the coupon as 10.00 alongside the lowered total.
		assertEquals("10.00", order.get("coupon").getAsString());
		assertEquals("59.90", order.get("total_actual").getAsString());
	}

	@Test
	public void eachPayScreenShowsItsOwnRowsAndReadsItsVisibleMemo() {
		PaySkuActivity pay = open();
		PayShopSkuActivity cart = Robolectric.buildActivity(PayShopSkuActivity.class, new Intent().setAction("0")).setup().get();
		// Rows that belong only to this page must be hidden on the cart page, and the next loop
		// checks the reverse.
		for (int id : new int[] { R.id.rl_use_coupon, R.id.rl_user_invoice, R.id.rl_integral_epoints, R.id.rl_redpackage_offset, R.id.btn_pick_up, R.id.ed_memo }) {
			assertTrue(pay.findViewById(id).isShown());
			assertFalse(cart.findViewById(id).isShown());
		}
		for (int id : new int[] { R.id.rl_use_coupon_new, R.id.new_order_total, R.id.pay_order_discount, R.id.payorder_memo }) {
			assertFalse(pay.findViewById(id).isShown());
			assertTrue(cart.findViewById(id).isShown());
		}
		// the card-number row and the shop memo are wired on neither screen
		for (int id : new int[] { R.id.ll_card_no, R.id.ed_input_shop_goto_order_memo }) {
			assertFalse(pay.findViewById(id).isShown() || cart.findViewById(id).isShown());
		}
		((TextView) pay.findViewById(R.id.ed_memo)).setText("放门口");
		submit(pay);
		assertEquals("放门口", orders().get(0).getAsJsonObject().get("memo").getAsString());
	}
}
