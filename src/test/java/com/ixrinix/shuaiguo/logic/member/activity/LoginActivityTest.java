/*
 * Exercises the login screen against ServerRule's server: requesting an SMS code, logging in with
 * a password or with that code, input checks, the WeChat and random-code failures, and the links
 * to register and forgot-password. The static helpers type, clickAndWait, request and
 * clickForToast are shared with the other member tests. Each one clicks a view and then blocks in
 * ServerRule.waitFor until a condition shows that the reply was handled. Server state is always
 * read while holding rule.server's lock. assertLoggedIn gathers everything a successful login must
 * leave behind.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.db.dao.UserDao;
import com.ixrinix.shuaiguo.logic.member.dao.LoginWxDao;
import com.ixrinix.shuaiguo.logic.member.model.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * The phone that getCode enters, that the server keys its SMS code under, and that
	 * assertLoggedIn expects on the logged-in member.
	 */
	static final String PHONE = "13800000000";

	@Rule
	public ServerRule rule = new ServerRule();
	private LoginActivity login;

	@Before
	public void setUp() {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types into the EditText with this id. */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the view with this id, then runs the main looper until the server's reply has been handled. */
	static void clickAndWait(Activity a, int id, java.util.function.BooleanSupplier done) {
		a.findViewById(id).performClick();
		ServerRule.waitFor(done);
	}

	/** Clicks the view that sends a request and runs the main looper until the reply has been handled (its progress dialog closes). */
	static void request(Activity a, int id) {
		a.findViewById(id).performClick();
		// Works only for clicks that show a dialog while the request runs, since the condition
		// reads the latest dialog.
		ServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Clicks the view and waits for a toast with this text. */
	static void clickForToast(Activity a, int id, String toast) {
		// Resetting first stops a toast with the same text from an earlier step from satisfying
		// the wait at once.
		ShadowToast.reset();
		clickAndWait(a, id, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void getCode() {
		type(login, R.id.ed_username, PHONE);
		request(login, R.id.btn_get_code_phone);
		// The button switching to a countdown ending in 秒重新获取 confirms that the server accepted
		// the code request.
		assertTrue(((TextView) login.findViewById(R.id.btn_get_code_phone)).getText().toString().endsWith("秒重新获取"));
	}

	/**
	 * Returns null once the code has been used or if none was sent.
	 */
	private String code() {
		synchronized (rule.server) {
			return rule.server.smsCodes.get(PHONE);
		}
	}

	/**
	 * The sid stored in preferences must map on the server to PHONE's member and must equal the
	 * sid on the application's login user. The preferences must also hold appAccount as PHONE,
	 * other_login as -1, isOpenAlabao as the string "false", and a non-empty storeVisitKey.
	 */
	private void assertLoggedIn() {
		SharedPreferences sp = login.getSharedPreferences("alisp", 0);
		String sid = sp.getString("sid", "");
		synchronized (rule.server) {
			assertEquals(PHONE, rule.server.shop.member(sid).get("phone").getAsString());
		}
		assertEquals(sid, ((User) ((FramworkApplication) login.getApplication()).getLoginUser()).sid);
		assertEquals(PHONE, sp.getString("appAccount", ""));
		assertEquals(-1, sp.getInt("other_login", 0));
		assertEquals("false", sp.getString("isOpenAlabao", ""));
		assertFalse(sp.getString("storeVisitKey", "").isEmpty());
	}

	@Test
	public void passwordLogin() {
		// A stored user row exists before login; afterwards the same table's row carries PHONE as
		// loginName.
		User row = new User();
		row.visit_key = "vk1";
		new UserDao(login).insert(row);
		// Even the password login fetches a code first, because inputChecksAndWrongPasswordOrCode
		// shows that logging in without one is refused with the get-a-code toast.
		getCode();
		type(login, R.id.ed_password, "123456");
		clickAndWait(login, R.id.btn_login, login::isFinishing);
		assertLoggedIn();
		assertEquals(PHONE, new UserDao(login).query().loginName);
	}

	@Test
	public void smsCodeLoginUsesTheCodeUp() {
		getCode();
		type(login, R.id.ed_password, code());
		clickAndWait(login, R.id.btn_login, login::isFinishing);
		assertLoggedIn();
		// The login consumes the code: the server no longer holds one for PHONE.
		assertNull(code());
	}

	@Test
	public void inputChecksAndWrongPasswordOrCode() {
		clickForToast(login, R.id.btn_get_code_phone, "请输入手机号");
		// Ten digits, one short of PHONE, passes the empty check and trips the format check.
		type(login, R.id.ed_username, "1380000000");
		clickForToast(login, R.id.btn_get_code_phone, "请输入正确手机号");
		type(login, R.id.ed_username, PHONE);
		type(login, R.id.ed_password, "123456");
		clickForToast(login, R.id.btn_login, "请获取验证码");
		getCode();
		type(login, R.id.ed_password, "654321");
		// A wrong value gets a toast, the screen stays open, and no sid is stored.
		clickForToast(login, R.id.btn_login, "密码或验证码错误");
		assertFalse(login.isFinishing());
		assertTrue(login.getSharedPreferences("alisp", 0).getString("sid", "").isEmpty());
	}

	@Test
	public void wechatLoginReportsAuthError() {
		login.findViewById(R.id.btn_wx).performClick();
		ServerRule.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void randomCodeRefusedStaysOnLogin() {
		// Overriding the route makes the server answer with a failure carrying code 1 and that
		// message. The title button, which otherwise opens registration, then shows the message as
		// a toast and neither finishes nor starts anything.
		rule.server.route("/common/getRandomNum.do", r -> {
			throw new Fail(1, "系统繁忙");
		});
		clickForToast(login, R.id.title_btn_right, "系统繁忙");
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wxUserKeepsItsOpenid() {
		// Only the local DAO is involved: what setWxUser stores under wx_user reads back with the
		// same openid.
		LoginWxDao wx = new LoginWxDao(login, "wx_user");
		wx.setWxUser("token", "7200", "refresh", "openid-1", "snsapi_userinfo");
		assertEquals("openid-1", wx.getWxUser().openid);
	}

	@Test
	public void registerAndForgotOpenTheirScreens() {
		clickAndWait(login, R.id.title_btn_right, login::isFinishing);
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// A new activity is built because the first has already finished after opening
		// registration.
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		clickAndWait(other, R.id.btn_forgot_password, other::isFinishing);
		assertEquals(ForgotPwdActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
	}
}
