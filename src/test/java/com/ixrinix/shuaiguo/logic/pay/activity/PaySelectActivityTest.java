/*
 * Tests the payment-method screen, which receives an order total and code, checks the order on the
 * server, then hands off to Alipay, UnionPay or WeChat and reacts to their answers. Before every
 * test, setUp logs the member in, adds unpaid order D1 and sets the SourceConstant static flags.
 * This matters because the screen works from that global state. PayTask.nextResult is the static
 * answer the Alipay task gives back. Tests set it before tapping pay, and the @After method resets
 * it so no paid answer carries into the next test.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaySelectActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * The stored order object, kept so a test can change its status on the server in place.
	 */
	private JsonObject order;
	/**
	 * The controller is kept so a test can pause and resume the screen as if returning from
	 * another app.
	 */
	private ActivityController<PaySelectActivity> controller;
	private PaySelectActivity pay;

	/** An order of the test member in the server's state, as checkout leaves it. */
	public static JsonObject addOrder(ServerRule rule, String code, int status) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("phone", "13800000000");
		o.addProperty("order_status", status);
		o.addProperty("create_time", "2026-12-01 10:00");
		o.addProperty("total_actual", "119.80");
		o.addProperty("freight", "0.00");
		JsonArray items = new JsonArray();
		JsonObject it = new JsonObject();
		it.addProperty("skuCode", "SKU001");
		it.addProperty("skuName", "红富士苹果 5斤装");
		it.addProperty("currentPrice", "59.90");
		it.addProperty("requestedQty", 2);
		items.add(it);
		o.add("items", items);
		JsonObject a = new JsonObject();
		for (String[] kv : new String[][] { { "name", "张三" }, { "phone", "13900000000" }, { "provinceName", "广东省" },
				{ "cityName", "广州市" }, { "districtName", "天河区" }, { "addressInfo", "体育西路1号" } }) {
			a.addProperty(kv[0], kv[1]);
		}
		o.add("address", a);
		synchronized (rule.server) {
			rule.server.data.getAsJsonArray("orders").add(o);
		}
		return o;
	}

	@Before
	public void setUp() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
		// Status 1 is the state the pay button accepts; aPaidOrderCannotBePaidTwice changes it to
		// 2 to get a refusal.
		order = addOrder(rule, "D1", 1);
		// These globals are reset before each open() so no value left by another test reaches the
		// screen.
		SourceConstant.IS_APP_PAY = 1;
		SourceConstant.IS_BUY_RYB_PAY = 0;
		open();
	}

	/** A test that set the Alipay answer and failed before paying leaves no paid answer behind. */
	@After
	public void unpaid() {
		PayTask.nextResult = PayTask.CANCELLED;
	}

	private void open() {
		// ORDER_CODE serves both as a global value and as the extra's key, so after this
		// assignment the extra is stored under the key "D1" with the value "D1".
		SourceConstant.ORDER_CODE = "D1";
		Intent intent = new Intent().putExtra("totalActual", "119.80").putExtra(SourceConstant.ORDER_CODE, "D1");
		controller = Robolectric.buildActivity(PaySelectActivity.class, intent).setup();
		pay = controller.get();
	}

	private void tapPay() {
		pay.findViewById(R.id.btn_goto_pay).performClick();
	}

	@Test
	public void alipayAnswersLeadWhereTheCodeSays() {
		assertEquals("￥: 119.80", ((TextView) pay.findViewById(R.id.tv_price_actual_payment)).getText().toString());
		tapPay();
		// With the default cancelled answer the screen toasts the cancellation, leaves IS_PAY_OK
		// at 1 and disables the pay button.
		ServerRule.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, SourceConstant.IS_PAY_OK);
		assertFalse(pay.findViewById(R.id.btn_goto_pay).isEnabled());
		// back on the screen after an Alipay attempt: the result notice, then the screen closes
		controller.pause().resume();
		// The notice is read from the latest ProgressDialog shown after the resume; the screen
		// then finishes by itself.
		assertEquals("支付结果确认中,3秒后自动跳转页面",
				shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		ServerRule.waitFor(() -> pay.isFinishing());
		// the back key closes the next pay screen again
		open();
		// The back press is sent whole, as a down event followed by an up event.
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing());

		open();
		// Status 8000 gives the confirming toast, and the screen stays open to await the outcome.
		PayTask.nextResult = "resultStatus={8000};memo={};result={}";
		tapPay();
		ServerRule.waitFor(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());

		open();
		// Status 9000 counts as paid: IS_PAY_OK drops to 0, the success screen starts and this one
		// finishes.
		PayTask.nextResult = "resultStatus={9000};memo={};result={ok}";
		tapPay();
		ServerRule.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, SourceConstant.IS_PAY_OK);
		assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aPaidOrderCannotBePaidTwice() {
		synchronized (rule.server) {
			// Editing the object returned by addOrder edits the server's stored order, so the next
			// check sees status 2.
			order.addProperty("order_status", 2);
		}
		PayTask.nextResult = "resultStatus={9000};memo={};result={ok}";
		tapPay();
		ServerRule.waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue("the user may try again", pay.findViewById(R.id.btn_goto_pay).isEnabled());
		// nextResult still holds the success answer, which shows the refusal came before any
		// Alipay call.
		assertEquals("the SDK was not called", "resultStatus={9000};memo={};result={ok}", PayTask.nextResult);
	}

	@Test
	public void unionPayAndWeChat() {
		// For UnionPay, the plugin is started with a tn taken from the order. Its fail and success
		// answers come back through receiveResult, giving the failure toast and then the success
		// screen.
		pay.findViewById(R.id.btn_check_yl).performClick();
		tapPay();
		ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent plugin = shadowOf(pay).getNextStartedActivity();
		assertEquals(com.unionpay.uppay.PayActivity.class.getName(), plugin.getComponent().getClassName());
		assertEquals("tnD1", plugin.getStringExtra("tn"));
		shadowOf(pay).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals(" 支付失败！ ", ShadowToast.getTextOfLatestToast());
		shadowOf(pay).receiveResult(plugin, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertEquals(PaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

		open();
		pay.findViewById(R.id.btn_check_wx).performClick();
		tapPay();
		// With no WeChat app present, the screen asks the user to choose another payment method.
		ServerRule.waitFor(() -> "需安装微信,才可使用微信支付,\n或选择其他的支付方式".equals(ShadowToast.getTextOfLatestToast()));
	}
}
