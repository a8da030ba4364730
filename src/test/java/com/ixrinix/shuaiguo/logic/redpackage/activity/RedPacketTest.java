/*
 * Checks the red packet screens against the rule's in-process server. Before each case a session
 * is opened on the server and its sid is committed to the "alisp" preferences, so the screens make
 * their requests as a logged-in member. The balance, totals and row counts asserted here come from
 * the server's data. Each case waits for the asynchronous reply before reading any view.
 */
package com.ixrinix.shuaiguo.logic.redpackage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
	@Rule
	public ServerRule rule = new ServerRule();

	@Before
	public void login() {
		String sid;
		// The server's state is read and written under its own monitor, the same lock every test
		// here takes around the server's data.
		synchronized (rule.server) {
			sid = rule.server.shop.login("13800000000");
		}
		// commit writes synchronously, so the sid is in place before the first screen is built.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", Context.MODE_PRIVATE).edit().putString("sid", sid).commit();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void myRedPacket_showsTheBalanceAndOpensDetailsAndEarning() {
		MyredPacketActivity my = Robolectric.buildActivity(MyredPacketActivity.class).setup().get();
		// The balance arrives asynchronously, and waiting on the text avoids reading what the view
		// shows before the reply.
		ServerRule.waitFor(() -> text(my, R.id.tv_red_packet_prict).contains("12.50"));
		my.findViewById(R.id.title_btn_right).performClick();
		assertEquals(RedPacketDetailsActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		my.findViewById(R.id.btn_earn_red_package).performClick();
		assertEquals("com.ixrinix.shuaiguo.logic.home.activity.ShareRedPacketActivity",
				shadowOf(my).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myRedPacket_aReplyWithoutTheShareMemberKeepsTheScreen() {
		// The amount reply becomes an empty JSON object, so every field is absent; the case passes
		// only if the shown text is left as it was.
		rule.server.route("/activity/share/myRedEnvlopeAmount", r -> new com.google.gson.JsonObject());
		MyredPacketActivity my = Robolectric.buildActivity(MyredPacketActivity.class).setup().get();
		String shown = text(my, R.id.tv_red_packet_prict);
		// settle lets the pending request finish before the text is compared again.
		ServerRule.settle();
		assertEquals(shown, text(my, R.id.tv_red_packet_prict));
	}

	@Test
	public void rulePage_withNoBannerShowsTheDefaultImage() {
		synchronized (rule.server) {
			// Removing the rule banner from the server data leaves the page without an image, so
			// the default drawable must be used as the background.
			rule.server.data.getAsJsonObject("banners").remove("app_share_rule");
		}
		RedpacketRuleActivity page = Robolectric.buildActivity(RedpacketRuleActivity.class).setup().get();
		android.view.View image = page.findViewById(R.id.iv_redpacket_rule);
		ServerRule.waitFor(() -> image.getBackground() != null);
		// getCreatedFromResId gives the resource the drawable was built from, so the default image
		// is identified by its id rather than by its pixels.
		assertEquals(R.drawable.defout_foot, shadowOf(image.getBackground()).getCreatedFromResId());
	}

	@Test
	public void details_showTotalsAndBothTabs() {
		RedPacketDetailsActivity details = Robolectric.buildActivity(RedPacketDetailsActivity.class).setup().get();
		ServerRule.waitFor(() -> "12.50".equals(text(details, R.id.tv_redbao_remain)));
		// The figures agree with each other: a gain of 15.50 less a consumption of 3.00 leaves the
		// 12.50 awaited above.
		assertTrue(text(details, R.id.tv_redbao_cumulative_gain).contains("15.50"));
		assertTrue(text(details, R.id.tv_redbao_cumulative_consume).contains("3.00"));
		ListView list = (ListView) details.findViewById(R.id.lv_red_package_details);
		assertEquals(2, list.getAdapter().getCount());
		// The consume tab filters the same list, from two rows for all entries down to one, and
		// that row shows its amount with a leading minus.
		details.findViewById(R.id.tv_red_package_consume).performClick();
		assertEquals(1, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money_math);
		assertEquals(" - 3.00", row.getText().toString());
	}
}
