/*
 * Drives the coupon-choice, usable-coupon and invoice-type screens under Robolectric against the
 * server state that ServerRule holds. Each coupon test first logs the test member in on that
 * server. It stores the returned sid in the "alisp" preferences the screens read, then builds the
 * activity and polls for results that arrive after setup. The invoice test needs no server and
 * checks only the screen's own validation and result intent.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.cart.activity.CartActivityTest;
import com.ixrinix.shuaiguo.logic.user.activity.MyCanUseCouponActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseCouponAndInvoiceTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Test
	public void couponChooserCountsTheUsableCouponsAndTakesACouponCode() {
		// sid is declared outside the lock so it can be written to preferences once the server is
		// released.
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			JsonArray lines = rule.server.shop.cart(sid, "");
			// One selected line of two SKU001 units gives the 119.80 total that the coupon later
			// lowers.
			lines.add(CartActivityTest.line("SKU001", 2, "y"));
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
		ChooseCouponTypeActivity screen = Robolectric.buildActivity(ChooseCouponTypeActivity.class,
				new Intent().putExtra("payOffId", "p1")).setup().get();
		TextView count = (TextView) screen.findViewById(R.id.tv_use_coupon_count);
		// The count is filled in after the server answers, so the test polls until it starts with
		// "2". An immediate check would read the initial text.
		ServerRule.waitFor(() -> count.getText().toString().startsWith("2"));
		screen.findViewById(R.id.rl_choose_coupon).performClick();
		assertEquals(MyCanUseCouponActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// With neither a chosen coupon nor a typed code, the use button must refuse and show the
		// prompt toast.
		screen.findViewById(R.id.btn_use_cash_coupon).performClick();
		assertEquals("请选择优惠方式 或 填写代金券密码", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.ed_pwd_cash_coupon)).setText("C10");
		screen.findViewById(R.id.btn_use_cash_coupon).performClick();
		// After the code is accepted the screen finishes with its result: 119.80 less the 10
		// coupon leaves 109.80.
		ServerRule.waitFor(() -> screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("10", result.getStringExtra("cardno_Price"));
		assertEquals("109.80", result.getStringExtra("total_Actual"));
	}

	@Test
	public void noUsableCouponShowsTheEmptyView() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
			// An empty coupon array for the member leaves the usable list empty, which should
			// bring up the no-coupon view.
			rule.server.data.getAsJsonObject("coupons").add("13800000000", new JsonArray());
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).commit();
		MyCanUseCouponActivity screen = Robolectric.buildActivity(MyCanUseCouponActivity.class,
				new Intent().putExtra("payOffId", "p1")).setup().get();
		ServerRule.waitFor(() -> screen.findViewById(R.id.ll_no_coupon_history).getVisibility() == View.VISIBLE);
	}

	@Test
	public void invoiceNeedsATitleForAPersonOrCompany() {
		ChooseInvoiceTypeActivity screen = Robolectric.buildActivity(ChooseInvoiceTypeActivity.class).setup().get();
		// Choosing company without a title must keep the screen open with the toast. Once the
		// title is filled, the same button returns RESULT_OK with the type name, the title and the
		// "y" invoice flag.
		screen.findViewById(R.id.iv_check_company).performClick();
		screen.findViewById(R.id.title_btn_right).performClick();
		assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		((EditText) screen.findViewById(R.id.ed_input_invoice_title)).setText("某某公司");
		screen.findViewById(R.id.title_btn_right).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("公司", result.getStringExtra("invoiceTypeName"));
		assertEquals("某某公司", result.getStringExtra("invoiceTitle"));
		assertEquals("y", result.getStringExtra("isInvoice"));
	}
}
