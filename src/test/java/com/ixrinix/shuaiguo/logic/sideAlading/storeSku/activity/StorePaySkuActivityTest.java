/*
 * Drives the store checkout screen against the fake shop server held by ServerRule. Setup logs a
 * user in, puts one selected line into store ST01's cart and one into the app shop's cart, then
 * writes the session and store details to the "alisp" preferences the screen reads, and waits for
 * the total to show. The tests check the loaded figures, the failed-load path, dialling, the
 * form's checks in order, and a full submit that creates the order, opens payment and empties the
 * store cart but not the app cart.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeSku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorePaySkuActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private StorePaySkuActivity a;

	@Before
	public void loggedInWithASelectedCartAtAStore() {
		String sid;
		// Server state is read and changed inside blocks synchronized on rule.server, here and in
		// the assertions below.
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			JsonObject line = new JsonObject();
			line.addProperty("skuCode", "SKU003");
			line.addProperty("isSelected", "y");
			line.addProperty("pnum", 2);
			// pnum 2 of a 19.90 product gives the 39.80 of goods that the total check builds on.
			rule.server.shop.cart(sid, "", "ST01").add(line);
			// a line of the app shop's cart (a product ST01 doesn't sell) stays out of the store's checkout
			line = line.deepCopy();
			// deepCopy keeps this change off the object already in the store cart, so ST01 keeps
			// SKU003 while the app cart gets SKU006 with the same flags.
			line.addProperty("skuCode", "SKU006");
			rule.server.shop.cart(sid, "").add(line);
		}
		// commit writes synchronously, so the values are stored before the screen is created on
		// the next line.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit().putString("sid", sid)
				.putString("storeCode", "ST01").putString("cellName", "翠苑一区").putString("storePhone", "057188880001").commit();
		a = Robolectric.buildActivity(StorePaySkuActivity.class).setup().get();
		final TextView total = (TextView) a.findViewById(R.id.tv_store_price_totalActual);
		// The total stays empty until the checkout answer is shown, so each test starts on a
		// loaded screen.
		ServerRule.waitFor(() -> total.getText().length() > 0);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void type(int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	@Test
	public void checkoutShowsTheStoreCartWithFreightBelowTheFreeThreshold() {
		// Goods come to 39.80, under the 99 free-freight threshold, so the 5 freight is added; a
		// single list row shows SKU006 was left out.
		assertEquals("￥:44.80", text(R.id.tv_store_price_totalActual)); // 2 x 19.90 + 5 freight
		assertEquals(1, ((ListView) a.findViewById(R.id.lv_store_sku_pay)).getAdapter().getCount());
		assertEquals("运费：￥5", text(R.id.tv_store_price_freight));
		assertEquals("满99元免运费", text(R.id.tv_store_price_freight_full));
		assertEquals("门店：翠苑一区", text(R.id.tv_store_name));
		assertEquals("浙江省 杭州市 西湖区 翠苑一区", text(R.id.tv_store_goto_order_area));
		assertEquals("营业时间 8:00-22:00", text(R.id.tv_store_goto_order_marquee));
	}

	@Test
	public void submitWhenTheCartCouldNotLoadAsksToTryAgain() {
		// nothing selected in ST02's cart: the checkout request is refused
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit().putString("storeCode", "ST02").commit();
		StorePaySkuActivity b = Robolectric.buildActivity(StorePaySkuActivity.class).setup().get();
		// Waiting for the refusal toast makes sure the load has failed before the tap, so the
		// submit meets a screen without cart data.
		ServerRule.waitFor(() -> "请先选择要结算的商品".equals(ShadowToast.getTextOfLatestToast()));
		b.findViewById(R.id.btn_store_submit_order).performClick();
		assertEquals(b.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void contactSellerDialsTheStorePhone() {
		// The number dialled is the storePhone written to the preferences in setup.
		a.findViewById(R.id.tv_store_name1).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:057188880001", dial.getDataString());
	}

	@Test
	public void orderFormRefusesMissingNameBadPhoneAndMissingAddress() {
		// Each tap reports the first failed check, in the order name, phone, address; the
		// seven-digit phone is refused before the address is looked at.
		a.findViewById(R.id.btn_store_submit_order).performClick();
		assertEquals("请您输入您的姓名", ShadowToast.getTextOfLatestToast());
		type(R.id.ed_input_store_goto_order_name, "张三");
		type(R.id.ed_input_store_goto_order_phone, "1380000");
		a.findViewById(R.id.btn_store_submit_order).performClick();
		assertEquals(a.getString(R.string.ruyiibao_verify_phone_wrong), ShadowToast.getTextOfLatestToast());
		type(R.id.ed_input_store_goto_order_phone, "13900000000");
		a.findViewById(R.id.btn_store_submit_order).performClick();
		assertEquals("请输入详细地址,方面为您送货", ShadowToast.getTextOfLatestToast());
		synchronized (rule.server) {
			assertEquals(0, rule.server.data.getAsJsonArray("storeOrders").size());
		}
	}

	@Test
	public void deliveryTimeAndSubmitCreateTheOrderAndOpenPayment() {
		a.findViewById(R.id.rl_store_send_date).performClick();
		// The delivery choices live in a popup window; picking one closes it and writes the choice
		// into the form.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_send_date_1).performClick();
		assertTrue(!pop.isShowing());
		assertEquals(a.getString(R.string.creat_store_order_check_send_data_1), text(R.id.tv_store_check_send_date));
		type(R.id.ed_input_store_goto_order_name, "张三");
		type(R.id.ed_input_store_goto_order_phone, "13900000000");
		type(R.id.ed_input_store_goto_order_address, "学院路1号");
		a.findViewById(R.id.btn_store_submit_order).performClick();
		// The checkout screen finishing is the sign that the order request succeeded.
		ServerRule.waitFor(() -> a.isFinishing());

		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.pay.activity.PaySelectActivity", pay.getComponent().getClassName());
		// Payment receives the checkout total without the ￥: prefix, together with the new order
		// code.
		assertEquals("44.80", pay.getStringExtra("totalActual"));
		assertEquals("SO000001", pay.getStringExtra(SourceConstant.ORDER_CODE));
		assertEquals(1, SourceConstant.IS_APP_PAY);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		synchronized (rule.server) {
			JsonObject order = rule.server.data.getAsJsonArray("storeOrders").get(0).getAsJsonObject();
			// The server recorded the chosen delivery option and the typed address.
			assertEquals("11", order.get("sendDate").getAsString());
			assertEquals("学院路1号", order.get("address").getAsString());
			// Carts are looked up here by phone instead of session: the order emptied ST01's cart
			// while the app cart still holds SKU006.
			assertEquals(0, rule.server.shop.cart(null, "13800000000", "ST01").size());
			assertEquals(1, rule.server.shop.cart(null, "13800000000").size());
		}
	}
}
