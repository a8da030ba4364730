package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplyOpenShopActivityTest {

	@Test
	public void showsTheBannerPageOrTheOpeningPageSharesAndBackAppCloses() {
		ApplyOpenShopActivity a = Robolectric.buildActivity(ApplyOpenShopActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ApplyOpenShopActivity.class).putExtra("eventUrl", "/app/store/toOpenShop"))
				.setup().get();
		WebView web = (WebView) a.findViewById(R.id.wb_store_opened);
		assertEquals("/app/store/toOpenShop", shadowOf(web).getLastLoadedUrl());
		assertTrue(a.findViewById(R.id.title_btn_right).hasOnClickListeners());
		a.findViewById(R.id.title_btn_right).performClick();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.shop.example/store/done?method=backApp");
		assertTrue(a.isFinishing());

		ApplyOpenShopActivity plain = Robolectric.buildActivity(ApplyOpenShopActivity.class).setup().get();
		assertEquals("http://m.shop.example/store/toOpenShop",
				shadowOf((WebView) plain.findViewById(R.id.wb_store_opened)).getLastLoadedUrl());
	}
}
