package com.ixrinix.shuaiguo.logic.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;
import com.ixrinix.shuaiguo.logic.cart.activity.CartActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySkuActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void orderPageInvoiceAndSubmitGoToPaymentOnce() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			JsonArray lines = rule.server.shop.cart(sid, "");
			lines.add(CartActivityTest.line("SKU003", 2, "y"));
		}
		PayShopSkuActivityTest.addAddress(rule, "1", "y");
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
		PaySkuActivity pay = Robolectric.buildActivity(PaySkuActivity.class, new Intent().setAction("0")).setup().get();
		TextView total = (TextView) pay.findViewById(R.id.tv_price_totalActual);
		ServerRule.waitFor(() -> "￥49.80".equals(total.getText().toString()));
		assertEquals("￥10.00", ((TextView) pay.findViewById(R.id.tv_price_freight)).getText().toString());
		assertEquals(1, ((ListView) pay.findViewById(R.id.lv_sku_pay)).getAdapter().getCount());

		pay.findViewById(R.id.rl_user_invoice).performClick();
		Intent invoice = shadowOf(pay).getNextStartedActivity();
		assertEquals(ChooseInvoiceTypeActivity.class.getName(), invoice.getComponent().getClassName());
		shadowOf(pay).receiveResult(invoice, Activity.RESULT_OK, new Intent().putExtra("invoiceType", "1")
				.putExtra("invoiceTitle", "张三").putExtra("invoiceTypeName", "个人").putExtra("isInvoice", "y"));
		assertEquals("个人", ((TextView) pay.findViewById(R.id.tv_user_invoice)).getText().toString());

		pay.findViewById(R.id.btn_submit_order).performClick();
		ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent next = shadowOf(pay).getNextStartedActivity();
		assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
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
		ServerRule.waitFor(() -> true);
		assertNull(shadowOf(pay).getNextStartedActivity());
		synchronized (rule.server) {
			assertEquals(1, rule.server.data.getAsJsonArray("orders").size());
		}
	}
}
