/*
 * Covers the forgot-password flow, the reset screen, changing the password, and binding a phone
 * after a WeChat login, all against ServerRule's server. The forgot flow verifies an SMS code and
 * then passes the phone to the reset screen through an intent extra. The tests reuse
 * LoginActivityTest's static helpers and PHONE, so the click-then-wait pattern and the code lookup
 * behave the same as in the login tests. loginSid sets up a logged-in state without the login
 * screen, which the change-password test needs because that screen otherwise sends the user to
 * login.
 */
package com.ixrinix.shuaiguo.logic.member.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.logic.member.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.PHONE;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.clickAndWait;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.clickForToast;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.request;
import static com.ixrinix.shuaiguo.logic.member.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password, reset (server address), change password, and the phone binding after a WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivitiesTest {

	@Rule
	public ServerRule rule = new ServerRule();

	/**
	 * The server's SMS code for the account, read under its lock; null when none is held.
	 */
	private String code(String account) {
		synchronized (rule.server) {
			return rule.server.smsCodes.get(account);
		}
	}

	/**
	 * Opens a server session for PHONE, then stores its sid in the alisp preferences and on a new
	 * User set on the application. commit() writes synchronously, so an activity built next sees
	 * the sid.
	 */
	private String loginSid() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login(PHONE);
		}
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("sid", sid).commit();
		User user = new User();
		user.sid = sid;
		((FramworkApplication) RuntimeEnvironment.getApplication()).setUser(user);
		return sid;
	}

	@Test
	public void forgotPasswordVerifiesTheCode() {
		ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
		type(forgot, R.id.ed_username, PHONE);
		request(forgot, R.id.btn_get_code);
		// The x prefix makes a code that cannot match, so the first Next gets the error toast and
		// the screen stays open. The real code then finishes the screen and passes phone on.
		type(forgot, R.id.ed_code, "x" + code(PHONE));
		clickForToast(forgot, R.id.btn_next, "验证码错误");
		type(forgot, R.id.ed_code, code(PHONE));
		clickAndWait(forgot, R.id.btn_next, forgot::isFinishing);
		Intent next = shadowOf(forgot).getNextStartedActivity();
		assertEquals(ResetNewPwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(PHONE, next.getStringExtra("phone"));
	}

	@Test
	public void forgotPasswordChecksAndCustomerService() {
		ForgotPwdActivity forgot = Robolectric.buildActivity(ForgotPwdActivity.class).setup().get();
		// Checks come in this order: an empty field, then text that is neither phone nor email,
		// then Next with that text fails the email format. A well-formed phone without an account
		// gets the unknown-account toast, and Next with no code asks for one.
		clickForToast(forgot, R.id.btn_get_code, "请输入正确手机号");
		type(forgot, R.id.ed_username, "abc");
		clickForToast(forgot, R.id.btn_get_code, "请输入正确的手机号或邮箱");
		clickForToast(forgot, R.id.btn_next, "邮箱格式不正确");
		type(forgot, R.id.ed_username, "13911112222");
		clickForToast(forgot, R.id.btn_get_code, "该账号不存在");
		clickForToast(forgot, R.id.btn_next, "请输入验证码");
		// The customer-service dialog shows the number, and its confirm button starts a dial
		// intent.
		forgot.findViewById(R.id.tv_forgot_pwd_custom_service).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("400-000-000", ((TextView) dialog.findViewById(R.id.tv_notity_info_phone)).getText().toString());
		dialog.findViewById(R.id.tv_sure).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(forgot).getNextStartedActivity().getAction());
	}

	@Test
	public void resetWritesTheServerAddress() {
		ResetNewPwdActivity reset = Robolectric.buildActivity(ResetNewPwdActivity.class).setup().get();
		// The trailing slash is kept: the RequestUrl fields are compared with it included.
		type(reset, R.id.ed_password, rule.server.appUrl() + "/");
		type(reset, R.id.ed_password_reset, rule.server.payUrl() + "/");
		reset.findViewById(R.id.btn_submit).performClick();
		assertEquals(rule.server.appUrl() + "/", RequestUrl.APP_HOME);
		assertEquals(rule.server.payUrl() + "/", RequestUrl.PAY_HOST);
		assertTrue(reset.isFinishing());
	}

	@Test
	public void changePasswordNeedsLoginAndSixCharacters() {
		// With no logged-in user, the screen finishes at once and opens the login.
		ChangePwdActivity out = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		assertTrue(out.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		loginSid();
		ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
		EditText pwd = (EditText) change.findViewById(R.id.ed_password);
		// The eye icon switches the field to the visible-password variation; masking with
		// TYPE_MASK_VARIATION ignores the class bits that getInputType also returns.
		change.findViewById(R.id.iv_changepwdstyle).performClick();
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
		// Both empty input and 5 characters get the 6-16 message; 6 characters succeed, and the
		// server stores exactly that password.
		clickForToast(change, R.id.btn_change_pwd, "请输入6-16位新密码");
		type(change, R.id.ed_password, "12345");
		clickForToast(change, R.id.btn_change_pwd, "请输入6-16位新密码");
		type(change, R.id.ed_password, "654321");
		clickForToast(change, R.id.btn_change_pwd, "修改成功");
		assertTrue(change.isFinishing());
		synchronized (rule.server) {
			assertEquals("654321", rule.server.shop.memberByPhone(PHONE).get("password").getAsString());
		}
	}

	@Test
	public void wechatBindingLogsInAndBindsTheAccount() {
		// Extras the bind screen reads; the store visit key and registration id are left as empty
		// strings.
		Intent intent = new Intent().putExtra("uid", "wx-uid-1").putExtra("storeVisitKey", "").putExtra("registrationID", "");
		LoginwxActivity wx = Robolectric.buildActivity(LoginwxActivity.class, intent).setup().get();
		// Logging in before requesting a code asks for a code, and requesting a code with no phone
		// asks for the phone.
		clickForToast(wx, R.id.btn_login_wx, "请获取验证码");
		clickForToast(wx, R.id.btn_get_code_phone_new, "请输入手机号");
		type(wx, R.id.wx_phone, PHONE);
		request(wx, R.id.btn_get_code_phone_new);
		assertTrue(((TextView) wx.findViewById(R.id.btn_get_code_phone_new)).getText().toString().endsWith("秒重新获取"));
		type(wx, R.id.ed_password_wx, "123456");
		// A wrong code is refused and the screen stays. The right one finishes it, sets
		// other_login to 2 (the phone login sets -1), and records the WeChat uid on PHONE's
		// member.
		clickForToast(wx, R.id.btn_login_wx, "验证码错误");
		type(wx, R.id.ed_password_wx, code(PHONE));
		clickAndWait(wx, R.id.btn_login_wx, wx::isFinishing);
		assertEquals(2, wx.getSharedPreferences("alisp", 0).getInt("other_login", 0));
		synchronized (rule.server) {
			assertEquals("wx-uid-1", rule.server.shop.memberByPhone(PHONE).get("wxUid").getAsString());
		}
	}
}
