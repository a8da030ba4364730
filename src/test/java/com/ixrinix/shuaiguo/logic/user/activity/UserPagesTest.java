package com.ixrinix.shuaiguo.logic.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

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
		assertTrue(url(Robolectric.buildActivity(ServiceForOnlineActivity.class).setup().get(), R.id.wb_service_for_online).contains("live800"));
		Intent shop = new Intent().putExtra("eventUrl", "http://m.shop.example/jfsc");
		assertEquals("http://m.shop.example/jfsc", url(Robolectric.buildActivity(IntegralShopActivity.class, shop).setup().get(), R.id.wv_intergral_shop));
	}

	@Test
	public void customerServiceDialsAndQrCodeIsDrawn() {
		ContactCustomerServicActivity service = Robolectric.buildActivity(ContactCustomerServicActivity.class).setup().get();
		service.findViewById(R.id.btn_custom_service_phone).performClick();
		Intent dial = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-000", dial.getDataString());

		TwoDimensionCodeActivity qr = Robolectric.buildActivity(TwoDimensionCodeActivity.class).setup().get();
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_app_qr_code)).getDrawable()).getBitmap();
		assertEquals(400, code.getWidth());
		int black = 0;
		for (int x = 0; x < 400; x++) {
			black += code.getPixel(x, 80) == Color.BLACK ? 1 : 0;
		}
		assertEquals(Color.WHITE, code.getPixel(0, 0));
		assertTrue(black > 0 && black < 400);
	}
}
