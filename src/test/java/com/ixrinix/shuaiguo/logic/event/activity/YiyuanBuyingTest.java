/*
 * Tests the one-yuan promotion against the local server. While the promotion runs, the entry
 * screen fetches it, opens the item list and finishes itself; from the list, a logged-in user can
 * reserve one item once. The helpers chain together: list uses entry and builds the list screen
 * from the intent the entry started, and buy taps a row's button and waits for whichever answer
 * comes.
 */
package com.ixrinix.shuaiguo.logic.event.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The one-yuan promotion: its entry (YiyuanBuying) and its item list (FestivalYiYuanSku). */
@RunWith(RobolectricTestRunner.class)
public class YiyuanBuyingTest {
	@Rule
	public ServerRule rule = new ServerRule();

	/** Opens the entry, waits for the server's answer and taps "check more". */
	private YiyuanBuying entry() {
		final YiyuanBuying a = Robolectric.buildActivity(YiyuanBuying.class).setup().get();
		// The private result field is read by reflection; once it is non-null the server's answer
		// has arrived and the more button can act on it.
		ServerRule.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(a, "result") != null);
		a.findViewById(R.id.iv_check_more).performClick();
		return a;
	}

	private FestivalYiYuanSku list(boolean login) {
		if (login) {
			String sid;
			synchronized (rule.server) {
				sid = rule.server.shop.login("13800000000");
			}
			// The session id is stored before the entry opens, so the list screen sees it.
			RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit().putString("sid", sid).commit();
		}
		// Without login no session is stored, so the list screen runs logged out.
		Intent next = shadowOf(entry()).getNextStartedActivity();
		return Robolectric.buildActivity(FestivalYiYuanSku.class, next).setup().get();
	}

	/** Taps the buy button of a row and waits for the answer (a toast, a dialog or the pay screen). */
	private void buy(FestivalYiYuanSku a, int row) {
		// Toasts are cleared first so that a toast from an earlier buy cannot satisfy the wait.
		ShadowToast.reset();
		ListView lv = (ListView) a.findViewById(R.id.lv_activity_sku);
		lv.getAdapter().getView(row, null, lv).findViewById(R.id.btn_yiyuan_buy_now).performClick();
		ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null
				|| a.isFinishing());
	}

	@Test
	public void entryOpensTheListWhileThePromotionRuns() {
		YiyuanBuying a = entry();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(FestivalYiYuanSku.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		// mDataList is static on YiyuanBuying and is filled from the reply, here with two items.
		assertEquals(2, YiyuanBuying.mDataList.size());
		assertEquals("海南香蕉 3斤", YiyuanBuying.mDataList.get(0).skuName);
	}

	@Test
	public void entryOutsideThePromotionTimeSaysSo() {
		synchronized (rule.server) {
			// An end time in the past puts the promotion out of its time range.
			rule.server.data.getAsJsonObject("promotions").addProperty("end", "2021-01-01 00:00:00");
		}
		YiyuanBuying a = entry();
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("不在活动时间范围", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyNowLoggedInReservesOnceThenRefusesAndSoldOutIsRefused() {
		FestivalYiYuanSku a = list(true);
		// Row 1 is sold out and is refused with a toast.
		buy(a, 1);
		assertEquals("该商品已抢光", ShadowToast.getTextOfLatestToast());
		buy(a, 0);
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals("com.ixrinix.shuaiguo.logic.pay.activity.PaySkuActivity", pay.getComponent().getClassName());
		assertEquals("2", pay.getAction());
		assertEquals("PM01", FestivalYiYuanSku.midAutumnSku.pmCode);
		synchronized (rule.server) {
			// The reservation is recorded on the server: item 0's overNum is 4 afterwards.
			assertEquals(4, rule.server.data.getAsJsonObject("promotions").getAsJsonArray("items").get(0).getAsJsonObject().get("overNum").getAsInt());
		}
		// A fresh list screen, built without the entry's intent, refuses a second buy by the same
		// user.
		FestivalYiYuanSku again = Robolectric.buildActivity(FestivalYiYuanSku.class).setup().get();
		buy(again, 0);
		assertEquals("每人限抢一件，您已参加过本活动", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyNowWithoutLoginAsksToLogIn() {
		FestivalYiYuanSku a = list(false);
		buy(a, 0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请您登录后购买", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's handling goes through the main looper, which is run here before the
		// started activity is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("com.ixrinix.shuaiguo.logic.member.activity.LoginActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
