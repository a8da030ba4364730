/*
 * Checks the settings screen and the screens it opens, with the rule's server answering the
 * update, logout and feedback requests. The login helper mirrors what the login screen leaves
 * behind: a sid in the "alisp" preferences plus a User on the application. The logout and feedback
 * cases need both in place before the screen is built. One helper clicks and waits for a given
 * toast, and another clicks and returns the class of the screen that was started.
 */
package com.ixrinix.shuaiguo.logic.setting.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.logic.member.activity.ChangePwdActivity;
import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;
import com.ixrinix.shuaiguo.logic.member.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private static final String PHONE = "13800000000";

	@Rule
	public ServerRule rule = new ServerRule();

	/** A logged-in member, as the login screen leaves it: prefs "alisp" sid and the app's user. */
	private String login() {
		String sid;
		synchronized (rule.server) {
			sid = rule.server.shop.login(PHONE);
		}
		// Mode 0 is Context.MODE_PRIVATE, and "alisp" is the same preferences file the screens
		// read.
		RuntimeEnvironment.getApplication().getSharedPreferences("alisp", 0).edit().putString("sid", sid).commit();
		// The User carries the same sid and the phone as memberId, so the app-level user and the
		// preference agree.
		User user = new User();
		user.sid = sid;
		user.memberId = PHONE;
		((FramworkApplication) RuntimeEnvironment.getApplication()).setUser(user);
		return sid;
	}

	private static void clickForToast(Activity a, int id, String toast) {
		// Resetting first stops an earlier toast with the same text from ending the wait at once.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		ServerRule.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String next(Activity a, int id) {
		a.findViewById(id).performClick();
		// getNextStartedActivity consumes the intent it returns, so each call sees only the screen
		// started by this click.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void updateCheck() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With the server's starting version no newer build exists, so only the toast appears.
		clickForToast(setting, R.id.btn_updata, "当前已是最新版本,无需更新!");
		synchronized (rule.server) {
			// Raising the server's version to 99 makes the next check find a newer build and ask
			// through a dialog instead of a toast.
			rule.server.data.getAsJsonObject("update").addProperty("version", 99);
		}
		setting.findViewById(R.id.btn_updata).performClick();
		ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("有新的版本是否更新?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void screensVersionInfoAndClearCache() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The logout button stays hidden while no user is logged in.
		assertEquals(View.GONE, setting.findViewById(R.id.btn_logout_account).getVisibility());
		assertEquals(ChangePwdActivity.class.getName(), next(setting, R.id.btn_change_pwd));
		assertEquals(FeedbackActivity.class.getName(), next(setting, R.id.btn_feedback));
		assertEquals(AboutUsActivity.class.getName(), next(setting, R.id.btn_about_us));
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("http://m.shop.example/static/app-soft/about.html",
				shadowOf((android.webkit.WebView) about.findViewById(R.id.wv_about_us)).getLastLoadedUrl());
		assertEquals(VersionInfoActivity.class.getName(), next(setting, R.id.btn_version_information));
		VersionInfoActivity info = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
		assertEquals("当前版本  ：1.0", ((TextView) info.findViewById(R.id.tv_alading_version_info)).getText().toString());
		assertEquals("当前服务  ：127.", ((TextView) info.findViewById(R.id.tv_alading_service)).getText().toString());
		// the picture cache is emptied
		java.io.File cached = new java.io.File(com.ixrinix.shuaiguo.common.utils.util.CustomUtils.cacheImg, "0/pic.0");
		// The file sits one directory below the picture cache, so the check covers removing both
		// the file and that directory.
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		clickForToast(setting, R.id.btn_clear, "已成功清除缓存!");
		ServerRule.waitFor(() -> !cached.exists() && !cached.getParentFile().exists());
	}

	@Test
	public void logoutEndsTheSession() {
		String sid = login();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_logout_account).getVisibility());
		setting.findViewById(R.id.btn_logout_account).performClick();
		// The logout click only asks; the session ends when the positive button is pressed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ServerRule.waitFor(setting::isFinishing);
		// Logout writes an empty sid rather than removing the key, so the null default is not
		// returned.
		assertEquals("", setting.getSharedPreferences("alisp", 0).getString("sid", null));
		// The server drops the session in its own request, so its removal is awaited under the
		// server lock.
		ServerRule.waitFor(() -> {
			synchronized (rule.server) {
				return !rule.server.data.getAsJsonObject("sessions").has(sid);
			}
		});
	}

	@Test
	public void feedbackIsSentWhenLoggedIn() {
		FeedbackActivity out = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// While logged out, submitting sends the user to the login screen instead.
		out.findViewById(R.id.btn_submit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		login();
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// An empty feedback text is refused with a toast.
		clickForToast(feedback, R.id.btn_submit, "请输入反馈内容");
		((EditText) feedback.findViewById(R.id.ed_feedback)).setText("配送很快");
		feedback.findViewById(R.id.btn_submit).performClick();
		ServerRule.waitFor(feedback::isFinishing);
		synchronized (rule.server) {
			assertEquals("配送很快", rule.server.data.getAsJsonArray("feedback").get(0).getAsJsonObject().get("text").getAsString());
		}
		// Sent feedback closes the screen without opening another one.
		assertNull(shadowOf(feedback).getNextStartedActivity());
	}
}
