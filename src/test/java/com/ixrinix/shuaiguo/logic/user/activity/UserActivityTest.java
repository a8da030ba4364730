/*
 * Tests the member screen UserActivity, alone or as tab "3" of MainTabActivity, against
 * ServerRule's fake server. login opens a session for 13800000000 and writes the sid, account and
 * isOpenAlabao flag to the "alisp" preferences. order appends an order with a phone and status to
 * the server data, and next clicks a view and returns the class of the activity it started. The
 * tests check the order badges, where each button leads when logged in and out, logging out here
 * and from the settings screen, and the version check toasts.
 */
package com.ixrinix.shuaiguo.logic.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeRadioButton;
import com.ixrinix.shuaiguo.logic.myFavorites.activity.MyFavoritesActivity;
import com.ixrinix.shuaiguo.logic.setting.activity.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
	@Rule
	public ServerRule rule = new ServerRule();

	private String login() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		// These are the preferences every activity reads, so screens built after this call start
		// logged in.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit()
				.putString("sid", sid).putString("appAccount", "13800000000").putString("isOpenAlabao", "false").commit();
		// Returned so the logout test can check that the server dropped this session.
		return sid;
	}

	private void order(String phone, int status) {
		synchronized (rule.server) {
			JsonObject o = new JsonObject();
			o.addProperty("phone", phone);
			// The status decides which badge an order counts toward, as the badge test shows with
			// statuses 1, 2 and 3.
			o.addProperty("order_status", status);
			rule.server.data.getAsJsonArray("orders").add(o);
		}
	}

	private static String next(UserActivity user, int id) {
		user.findViewById(id).performClick();
		// getNextStartedActivity takes the intent off the queue, so each call sees only what this
		// click started. A click that starts nothing makes getComponent fail on null.
		return shadowOf(user).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void tab3_loggedIn_badgesFollowTheMembersOrderCounts() {
		login();
		// Two status-1 orders and one status-3 order go to the member, plus a status-2 order of
		// another phone that must not count.
		order("13800000000", 1);
		order("13800000000", 1);
		order("13800000000", 3);
		order("13900000000", 2);
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		((RadioButton) MainTabActivity.main_radio.getChildAt(3)).setChecked(true);
		UserActivity user = (UserActivity) tabs.getLocalActivityManager().getActivity("3");
		BGABadgeRadioButton unpay = (BGABadgeRadioButton) user.findViewById(R.id.btn_unpay);
		ServerRule.waitFor(() -> unpay.getBadgeText() != null);
		// The two status-1 orders give the unpaid badge "2".
		assertEquals("2", unpay.getBadgeText());
		// A count of zero gives no badge text at all, since the only status-2 order belongs to
		// another member.
		assertNull(((BGABadgeRadioButton) user.findViewById(R.id.btn_unsend_car)).getBadgeText());
		assertEquals("1", ((BGABadgeRadioButton) user.findViewById(R.id.btn_unreceiver)).getBadgeText());
		assertEquals("13800000000", ((TextView) user.findViewById(R.id.tv_user_vip_login)).getText().toString());
		assertEquals(View.VISIBLE, user.findViewById(R.id.btn_outlogin).getVisibility());

		user.findViewById(R.id.btn_unreceiver).performClick();
		Intent orders = shadowOf(user).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.orders.activity.AllOrderActivity", orders.getComponent().getClassName());
		// The same button that shows the status-3 badge opens the order list with allOrderFirst 3.
		assertEquals(3, orders.getIntExtra("allOrderFirst", -1));
		assertEquals(MyCouponActivity.class.getName(), next(user, R.id.tv_user_my_coupon_count));
		assertEquals("com.ixrinix.shuaiguo.logic.address.activity.ListAddressActivity", next(user, R.id.btn_address));
		assertEquals("com.ixrinix.shuaiguo.logic.setting.activity.SettingActivity", next(user, R.id.title_btn_right));
	}

	@Test
	public void loggedIn_myFavoritesRowOpensTheFavourites() {
		login();
		// Built without MainTabActivity, since the favourites row works on the screen alone.
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		assertEquals(MyFavoritesActivity.class.getName(), next(user, R.id.btn_my_favorites));
	}

	@Test
	public void loggedOut_loginGatesTheOrdersAddressesAndCoupons() {
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		// When logged out, the logout button is hidden.
		assertEquals(View.GONE, user.findViewById(R.id.btn_outlogin).getVisibility());
		String login = "com.ixrinix.shuaiguo.logic.member.activity.LoginActivity";
		// Each of these buttons goes to the login screen while no sid is stored.
		for (int id : new int[] { R.id.btn_main_login, R.id.btn_unpay, R.id.btn_my_order, R.id.btn_address, R.id.tv_user_my_coupon_count }) {
			assertEquals(login, next(user, id));
		}
		// About us and the customer phone are open to guests.
		assertEquals("com.ixrinix.shuaiguo.logic.setting.activity.AboutUsActivity", next(user, R.id.btn_about_us));
		user.findViewById(R.id.btn_custom_service).performClick();
		// The service button starts an intent whose data is a tel: address.
		assertEquals("tel:400-000-000", shadowOf(user).getNextStartedActivity().getDataString());
	}

	@Test
	public void logout_afterConfirmEndsTheSessionAndClearsTheLogin() {
		String sid = login();
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.btn_outlogin).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the dialog's confirm button logs out; the wait covers the server round trip.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ServerRule.waitFor(() -> user.findViewById(R.id.btn_outlogin).getVisibility() == View.GONE);
		// The sid is overwritten with "" rather than removed, since a removed key would give the
		// default null here.
		assertEquals("", user.getSharedPreferences("alisp", 0).getString("sid", null));
		synchronized (rule.server) {
			// The server's session for the old sid is gone too.
			assertFalse(rule.server.data.getAsJsonObject("sessions").has(sid));
		}
		// Afterwards the order buttons are gated by login again.
		assertEquals("com.ixrinix.shuaiguo.logic.member.activity.LoginActivity", next(user, R.id.btn_unpay));
	}

	@Test
	public void logoutInSettings_theTabShowsTheLoggedOutHeaderOnReturn() {
		login();
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		((RadioButton) MainTabActivity.main_radio.getChildAt(3)).setChecked(true);
		UserActivity user = (UserActivity) tabs.get().getLocalActivityManager().getActivity("3");
		user.findViewById(R.id.title_btn_right).performClick();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
		// Pausing the tab screen plays the part of Settings being in front, so the logout happens
		// while the member screen is paused.
		tabs.pause();
		setting.findViewById(R.id.btn_logout_account).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ServerRule.waitFor(setting::isFinishing);
		// Resuming the tab is where the member screen has to show the logged-out header without
		// being rebuilt.
		tabs.resume();
		assertEquals(View.GONE, user.findViewById(R.id.btn_outlogin).getVisibility());
		assertTrue(user.findViewById(R.id.btn_main_login).isClickable());
		// 示例优鲜 is the header text shown in place of the account when logged out.
		assertEquals("示例优鲜", ((TextView) user.findViewById(R.id.tv_user_vip_login)).getText().toString());
	}

	@Test
	public void versionCheck_toastsTheServersAnswer() {
		login();
		UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
		user.findViewById(R.id.btn_version_information).performClick();
		// The first answer comes from the server's unchanged update data.
		ServerRule.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (rule.server) {
			// Raising the server's version to 2 makes the next check report a new version.
			rule.server.data.getAsJsonObject("update").addProperty("version", 2);
		}
		user.findViewById(R.id.btn_version_information).performClick();
		// String.valueOf turns a missing toast into "null", so startsWith is never called on null
		// while waiting.
		ServerRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("发现新版本"));
	}
}
