/*
 * Checks the payment result screens. The success screen is built after the main tab screen has its
 * third tab checked, so a tap on the home button can be seen switching the tab back to the first
 * and raising the shared close flag. The second case only reads the address that the portal
 * WebView loaded.
 */
package com.ixrinix.shuaiguo.logic.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.constant.SourceConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {

	@Test
	public void successPageLeadsHomeAndClosesThePaymentScreen() {
		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) MainTabActivity.main_radio.getChildAt(2)).setChecked(true);
		// These flags are static and shared by every test in the process, so they are set before
		// the screen is built and the close flag is put back at the end.
		SourceConstant.IS_APP_PAY = 1;
		SourceConstant.PAY_SELECT_IS_CLOSE = false;
		PaySuccessActivity ok = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
		assertEquals("恭喜您, 订单支付成功!", ((TextView) ok.findViewById(R.id.tv_paysuccess)).getText().toString());
		assertEquals("订单列表", ((TextView) ok.findViewById(R.id.btn_goto_orderinfo)).getText().toString());
		// The home button must do three things at once: raise the close flag, finish this screen
		// and check the first tab.
		ok.findViewById(R.id.btn_goto_main).performClick();
		assertTrue(SourceConstant.PAY_SELECT_IS_CLOSE);
		assertTrue(ok.isFinishing());
		assertTrue(((RadioButton) MainTabActivity.main_radio.getChildAt(0)).isChecked());
		// Resets the shared flag so that later tests start from false.
		SourceConstant.PAY_SELECT_IS_CLOSE = false;
	}

	@Test
	public void mjbPageLoadsItsPortal() {
		PayMJBActivity mjb = Robolectric.buildActivity(PayMJBActivity.class).setup().get();
		WebView web = (WebView) mjb.findViewById(R.id.webView_mjbPay);
		assertEquals("https://www.payportal.example?r=MjApi/portal", shadowOf(web).getLastLoadedUrl());
	}
}
