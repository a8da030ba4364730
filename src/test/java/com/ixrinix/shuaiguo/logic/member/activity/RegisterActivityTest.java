/*
 * Tests phone registration against ServerRule's server: the order of the input checks, a plain
 * registration that logs in, and an invite-code registration that pays red packets. fill requests
 * a real SMS code and types it in along with the password and invite code, so each registration
 * starts from a form the server can accept. When an invite code is refused, a dialog offers to
 * register without it (bt_no_code_register); a successful invite registration shows a dialog
 * leading to the red-packet screen (bt_go_my_red_packet).
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.logic.redpackage.activity.MyredPacketActivity;
import com.ixrinix.shuaiguo.logic.redpackage.activity.RedpacketRuleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.clickAndWait;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.clickForToast;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.request;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	/**
	 * A phone with no member yet; 13800000000 already has one, as the registered-phone check
	 * shows.
	 */
	private static final String PHONE = "13900000001";

	@Rule
	public ServerRule rule = new ServerRule();
	private RegisterActivity reg;

	@Before
	public void setUp() {
		reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
	}

	/** Fills the form for this phone, with the SMS code the server sent. */
	private void fill(String phone, String password, String invite) {
		type(reg, R.id.ed_username_phone, phone);
		request(reg, R.id.btn_get_code_phone);
		assertTrue(((TextView) reg.findViewById(R.id.btn_get_code_phone)).getText().toString().endsWith("秒重新获取"));
		synchronized (rule.server) {
			type(reg, R.id.ed_code_phone, rule.server.smsCodes.get(phone));
		}
		type(reg, R.id.ed_password_phone, password);
		type(reg, R.id.ed_regist_code, invite);
	}

	private JsonObject member(String phone) {
		synchronized (rule.server) {
			return rule.server.shop.memberByPhone(phone);
		}
	}

	@Test
	public void registerWithoutInviteCodeLogsIn() {
		// an invite registration refused first (wrong SMS code) gives the plain one after it no red packet
		fill(PHONE, "abc123", "80000001");
		// Keeps the real code so it can be typed back in after the deliberately wrong one.
		String code = ((TextView) reg.findViewById(R.id.ed_code_phone)).getText().toString();
		type(reg, R.id.ed_code_phone, "000000");
		clickForToast(reg, R.id.btn_phone_register, "验证码错误");
		type(reg, R.id.ed_code_phone, code);
		// An empty invite code makes the second attempt a plain registration.
		type(reg, R.id.ed_regist_code, "");
		clickAndWait(reg, R.id.btn_phone_register, reg::isFinishing);
		// The registration finished without the no-code dialog ever becoming the latest one.
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bt_no_code_register));
		assertEquals("abc123", member(PHONE).get("password").getAsString());
		String sid = reg.getSharedPreferences("alisp", 0).getString("sid", "");
		synchronized (rule.server) {
			assertEquals(PHONE, rule.server.shop.member(sid).get("phone").getAsString());
		}
	}

	/** Registering with the code the inviter's 我的红包 gives pays the new member's and the inviter's red packets. */
	@Test
	public void registerWithInviteCodeGivesRedPackets() {
		// Logs in the inviter and stores that sid so that MyredPacketActivity loads the inviter's
		// invite code. The code is read by reflection from inviteCode, which stays null until the
		// reply arrives.
		String inviterSid;
		synchronized (rule.server) {
			inviterSid = rule.server.shop.login("13800000000");
		}
		reg.getSharedPreferences("alisp", 0).edit().putString("sid", inviterSid).commit();
		ActivityController<MyredPacketActivity> inviter = Robolectric.buildActivity(MyredPacketActivity.class).setup();
		ServerRule.waitFor(() -> ReflectionHelpers.getField(inviter.get(), "inviteCode") != null);
		fill(PHONE, "abc123", ReflectionHelpers.getField(inviter.get(), "inviteCode"));
		// A plain click, because success shows a dialog rather than finishing; the wait that
		// follows looks for that dialog's button.
		reg.findViewById(R.id.btn_phone_register).performClick();
		ServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_go_my_red_packet) != null);
		// The server records the inviter's phone on the new member as invitedBy.
		assertEquals("13800000000", member(PHONE).get("invitedBy").getAsString());
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_go_my_red_packet).performClick();
		MyredPacketActivity mine = Robolectric.buildActivity(MyredPacketActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
		ServerRule.waitFor(() -> "可用红包：5.00 元".equals(((TextView) mine.findViewById(R.id.tv_red_packet_prict)).getText().toString()));
		// the inviter's balance: 12.50 and 10.00 for this registration
		reg.getSharedPreferences("alisp", 0).edit().putString("sid", inviterSid).commit();
		// Pausing and resuming makes the inviter's screen fetch again, as the wait for the new
		// total shows.
		inviter.pause().resume();
		ServerRule.waitFor(() -> ((TextView) inviter.get().findViewById(R.id.tv_red_packet_prict)).getText().toString().contains("22.50"));
	}

	@Test
	public void checksInOrderAndRegisteredPhoneRefused() {
		// Local checks run in this order: empty phone, a number starting with 2, missing code,
		// missing password, and a 3-character password. After that the server refuses a phone that
		// is already registered.
		clickForToast(reg, R.id.btn_phone_register, "请输入手机号");
		type(reg, R.id.ed_username_phone, "2380000000");
		clickForToast(reg, R.id.btn_phone_register, "请输入正确手机号");
		type(reg, R.id.ed_username_phone, PHONE);
		clickForToast(reg, R.id.btn_phone_register, "请输入验证码");
		type(reg, R.id.ed_code_phone, "123456");
		clickForToast(reg, R.id.btn_phone_register, "请输入密码");
		type(reg, R.id.ed_password_phone, "abc");
		clickForToast(reg, R.id.btn_phone_register, "请输入6-16位密码");
		fill("13800000000", "abc123", "");
		clickForToast(reg, R.id.btn_phone_register, "该手机号已注册");
		// Switching back to PHONE keeps the code that fill got for the other phone, which is wrong
		// for PHONE.
		type(reg, R.id.ed_username_phone, PHONE);
		clickForToast(reg, R.id.btn_phone_register, "验证码错误");
		// a code typed in is checked first: a phone number is no invite code here
		type(reg, R.id.ed_regist_code, "13800000000");
		// A refused invite code brings up the no-code dialog. Registering without the code still
		// fails on the wrong SMS code, and no member is created.
		clickAndWait(reg, R.id.btn_phone_register, () -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_no_code_register) != null);
		ShadowToast.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_no_code_register).performClick();
		ServerRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(member(PHONE));
	}

	@Test
	public void passwordEyeInviteHelpAndToLogin() {
		EditText pwd = (EditText) reg.findViewById(R.id.ed_password_phone);
		// Each click flips the field between the visible and hidden password variations.
		reg.findViewById(R.id.iv_changepwdstyle_phone).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
		reg.findViewById(R.id.iv_changepwdstyle_phone).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
		// The invite help icon opens the rule screen; the title's right button finishes
		// registration and starts another screen.
		reg.findViewById(R.id.iv_regist_code).performClick();
		assertEquals(RedpacketRuleActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
		reg.findViewById(R.id.title_btn_right).performClick();
		assertTrue(reg.isFinishing());
		assertNotNull(shadowOf(reg).getNextStartedActivity());
	}
}
