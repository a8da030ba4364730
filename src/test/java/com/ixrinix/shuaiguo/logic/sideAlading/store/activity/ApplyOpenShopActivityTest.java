/*
 * Checks the store-opening page. The screen loads the address passed as "eventUrl", or a fixed
 * default when none is given. The page's form and back link are exercised by fetching them
 * directly from the rule's server over HTTP. The form's action must resolve to
 * RequestUrl.APPLY_FOR_OPEN. An empty name is refused, while a filled one is recorded in the
 * server data, and its reply carries a link that closes the screen once it is handed to the
 * screen's WebViewClient.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ApplyOpenShopActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/** What the WebView would get at this address: a GET, or a POST of the form's fields. */
	private static String load(String url, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// setDoOutput makes the request a POST, and the body is written before getInputStream
		// sends it; with no form the request stays a GET.
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String first(String regex, String page) {
		Matcher m = Pattern.compile(regex).matcher(page);
		// The whole page is the assertion message, so a failed match shows what was served.
		assertTrue(page, m.find());
		// Only the first capture group of the first match in the page is returned.
		return m.group(1);
	}

	@Test
	public void theBannerPageFormAppliesAndItsBackLinkCloses() throws IOException {
		// the banner's eventUrl (SlideAladingHomeActivityTest)
		String url = rule.server.appUrl() + "/store/toOpenShop";
		ApplyOpenShopActivity a = Robolectric.buildActivity(ApplyOpenShopActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ApplyOpenShopActivity.class).putExtra("eventUrl", url)).setup().get();
		WebView web = (WebView) a.findViewById(R.id.wb_store_opened);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		String action = first("<form method=\"post\" action=\"([^\"]+)\"", load(url, null));
		// Cutting off the server's base address leaves the path, which must equal the app's
		// constant.
		assertEquals(RequestUrl.APPLY_FOR_OPEN, action.substring(rule.server.appUrl().length()));
		// A blank name with a phone number gets the error text back rather than a recorded
		// application.
		assertTrue(load(action, "name=&dcellPhoneNumber=13900000009").contains("请填写姓名和手机号"));
		// The name is sent as percent-encoded UTF-8. The first href on the success page is the
		// back link.
		String back = first("href=\"([^\"]+)\"", load(action, "name=%E5%BC%A0%E4%B8%89&dcellPhoneNumber=13900000009"));
		synchronized (rule.server) {
			assertEquals("[{\"name\":\"张三\",\"phone\":\"13900000009\"}]", rule.server.data.get("shopApplications").toString());
		}
		// Handing the back link to the WebViewClient, as a tap on the link would, must finish the
		// activity.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, back);
		assertTrue(a.isFinishing());

		ApplyOpenShopActivity plain = Robolectric.buildActivity(ApplyOpenShopActivity.class).setup().get();
		assertEquals("http://m.shop.example/store/toOpenShop",
				shadowOf((WebView) plain.findViewById(R.id.wb_store_opened)).getLastLoadedUrl());
		// the title bar's share button runs the share (the stand-in reports it not done); the page stays
		assertTrue(plain.findViewById(R.id.title_btn_right).performClick());
		// The share click must leave the page open.
		assertTrue(!plain.isFinishing());
	}
}
