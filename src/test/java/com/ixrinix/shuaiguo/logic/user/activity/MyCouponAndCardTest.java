/*
 * Checks the member coupon list and the physical card lookup screens against ServerRule's fake
 * server. login makes sure a member with the phone exists in the server data, opens a session for
 * it and stores the sid in the "alisp" preferences, so activities built afterwards act as that
 * member. The coupon test checks the list, the empty state and row recycling. The card tests go
 * from input checks and a wrong password to the record list and a record's web page, passing each
 * started intent to the next screen built.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCouponAndCardTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private void login(String phone) {
		String sid;
		synchronized (rule.server) {
			// Members are added only when missing, so a phone with no data, such as 13900000000
			// later, can still log in and get an empty coupon list.
			if (rule.server.shop.memberByPhone(phone) == null) {
				JsonObject m = new JsonObject();
				m.addProperty("phone", phone);
				rule.server.data.getAsJsonArray("members").add(m);
			}
			sid = rule.server.shop.login(phone);
		}
		// Written through the application context, so every activity built afterwards reads this
		// sid.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit().putString("sid", sid).commit();
	}

	@Test
	public void myCoupons_listsTheMembersCouponsOrTheEmptyState() {
		login("13800000000");
		synchronized (rule.server) {
			// The second of the member's two coupons gets status "2", so the list mixes the usable
			// first coupon with one of another status.
			rule.server.data.getAsJsonObject("coupons").getAsJsonArray("13800000000").get(1).getAsJsonObject().addProperty("status", "2");
		}
		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.lv_my_coupon_list);
		// The adapter is set once the coupon response arrives; both coupons are listed whatever
		// their status.
		ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(View.GONE, coupons.findViewById(R.id.ll_no_coupon_history).getVisibility());
		// a recycled usable row shown for a coupon of another status loses the usable look
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		// getCreatedFromResId names the resource the row's background was loaded from; white means
		// the usable look was dropped.
		assertEquals(R.color.white, shadowOf(row.getBackground()).getCreatedFromResId());

		login("13900000000");
		MyCouponActivity none = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		// The second member has no coupons, so the empty-state view is shown instead.
		ServerRule.waitFor(() -> none.findViewById(R.id.ll_no_coupon_history).getVisibility() == View.VISIBLE);
	}

	private EntityCardCheckActivity query(String no, String pwd) {
		// Each call builds a new check screen, fills both fields and taps the check button,
		// returning the screen for toast or started-activity checks.
		EntityCardCheckActivity check = Robolectric.buildActivity(EntityCardCheckActivity.class).setup().get();
		((EditText) check.findViewById(R.id.ed_entity_card_num)).setText(no);
		((EditText) check.findViewById(R.id.ed_entity_card_pwd)).setText(pwd);
		check.findViewById(R.id.btn_entity_card_click).performClick();
		return check;
	}

	@Test
	public void entityCard_checksTheInputAndThePassword() {
		// Fields are checked before any request: an empty number is reported first, then an empty
		// password.
		query("", "666666");
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		query("8800001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		query("8800001", "000000");
		// A wrong password reaches the server, so the error toast arrives later and is waited for.
		ServerRule.waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void entityCard_showsItsRecordsAndARecordsPage() {
		EntityCardCheckActivity check = query("8800001", "666666");
		// On success the check screen starts the record list and finishes; the started intent
		// carries what the list shows.
		ServerRule.waitFor(() -> check.isFinishing());
		Intent records = shadowOf(check).getNextStartedActivity();
		EntityCardCheckTransactionRecordActivity list = Robolectric.buildActivity(EntityCardCheckTransactionRecordActivity.class, records).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_entrty_card_list);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 0 opens its detail with that record's serial number.
		lv.performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals("SN1001", detail.getStringExtra("Serial_No"));
		RequestUrl.APP_HOME = "https://www.appserver.example/app";
		EntrtyCardRecordDetailActivity page = Robolectric.buildActivity(EntrtyCardRecordDetailActivity.class, detail).setup().get();
		// APP_HOME is static, so it is set back to the fake server's address as soon as the page
		// is built.
		RequestUrl.APP_HOME = rule.server.appUrl();
		assertEquals("https://m.cardstore.example/entityCard/cardUseRecord?serialNo=SN1001",
				shadowOf((WebView) page.findViewById(R.id.wb_entrty_detail)).getLastLoadedUrl());
	}
}
