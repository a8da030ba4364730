/*
 * Checks member pages that need neither login nor the fake server: two web pages must load their
 * addresses, and the customer service page must dial the service number. url reads the last
 * address the shadow WebView was asked to load.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixrinix.shuaiguo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
	private static String url(android.app.Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void webPagesLoadTheirAddresses() {
		assertEquals("http://m.shop.example/app/toSpeRuyiApply",
				url(Robolectric.buildActivity(UserOpenVipActivity.class).setup().get(), R.id.wb_ruyibao_open_vip));
		// Only part of the online service address is checked.
		assertTrue(url(Robolectric.buildActivity(ServiceForOnlineActivity.class).setup().get(), R.id.wb_service_for_online).contains("live800"));
	}

	@Test
	public void customerServiceDials() {
		ContactCustomerServicActivity service = Robolectric.buildActivity(ContactCustomerServicActivity.class).setup().get();
		service.findViewById(R.id.btn_custom_service_phone).performClick();
		Intent dial = shadowOf(service).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number instead of placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-000", dial.getDataString());
	}
}
