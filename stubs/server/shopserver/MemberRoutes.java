// Replacement shop server (test-side stand-in for the shop's HTTP API): login, registration, SMS codes, passwords, logout and feedback.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * There is no SMS gateway: a code is random, kept in s.smsCodes (phone -> code) and printed to the log. The reply to
 * a code request is a token (registerCode / forgetCode) that the app sends back with the code; code and token are
 * used up by the request they verify. Data sections: "inviteCodes" (code -> member phone), "inviteRedPackets" (the
 * gains of an invite registration: newMember, inviter), "feedback".
 */
class MemberRoutes {
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(ShopServer s) {
		Map<String, String> registerTokens = new HashMap<String, String>();
		Map<String, String> forgetTokens = new HashMap<String, String>();

		s.route("/common/getRandomNum.do", r -> digits(6));
		// getRegisterSmsCode(json, mac): keys phone = CheckPhoneCode JSON, RegisterType = its mac; data = registerCode
		s.route("/register/getSmsCode.do", r -> {
			String phone = str(signed(r.p("phone"), r.p("RegisterType")), "phone");
			if (!phone.matches("^1\\d{10}$")) {
				throw new Fail(1, "请输入正确手机号");
			}
			sendCode(s, phone);
			String token = UUID.randomUUID().toString().replace("-", "");
			registerTokens.put(phone, token);
			return token;
		});
		// getLoginEnter: memberPhoneNumber, memberPassword (password or SMS code), lastLoginLatitude = WeChat uid,
		// lastLoginIp = registerCode, visitKey (echoed as visit_key); data = User
		s.route("/login/enter.do", r -> {
			String phone = r.p("memberPhoneNumber");
			String pwd = r.p("memberPassword");
			String uid = r.p("lastLoginLatitude");
			JsonObject m;
			if (phone.isEmpty() && !uid.isEmpty()) {
				m = memberByWx(s, uid);
				if (m == null) {
					throw new Fail(1, "请绑定手机号");
				}
			} else {
				m = s.shop.memberByPhone(phone);
				if (m == null) {
					throw new Fail(2, "该手机号未注册");
				}
				String token = r.p("lastLoginIp");
				if (!token.isEmpty() && token.equals(registerTokens.get(phone)) && pwd.equals(s.smsCodes.get(phone))) {
					registerTokens.remove(phone);
					s.smsCodes.remove(phone);
				} else if (!uid.isEmpty() || !pwd.equals(str(m, "password"))) {
					throw new Fail(3, uid.isEmpty() ? "密码或验证码错误" : "验证码错误");
				}
				if (!uid.isEmpty()) {
					m.addProperty("wxUid", uid);
				}
			}
			return user(s, m, r.p("visitKey"));
		});
		// getRegister(json, mac): keys phone = RegisterDto JSON, code = its mac
		s.route("/register/commit.do", r -> {
			addMember(s, registerTokens, signed(r.p("phone"), r.p("code")), null);
			return "";
		});
		// getCheckInvitecode(inviteCode, registerCode): keys code, phone
		s.route("/activity/share/checkInviteCode", r -> {
			inviter(s, r.p("code"));
			return "";
		});
		// getRegisterInvite(json, mac): keys number = RegisterAddInviteDto JSON, invite = its mac
		s.route("/activity/share/shareRegister", r -> {
			JsonObject dto = signed(r.p("number"), r.p("invite"));
			addMember(s, registerTokens, dto, inviter(s, str(dto, "inviteCode")));
			return "";
		});
		// getSmsCode(phone, mac): keys phone (phone or e-mail of a member), businessCode; data = forgetCode
		s.route("/login/getSmsCode.do", r -> {
			String account = r.p("phone");
			if (s.shop.memberByPhone(account) == null && memberByEmail(s, account) == null) {
				throw new Fail(1, "该账号不存在");
			}
			sendCode(s, account);
			String token = UUID.randomUUID().toString().replace("-", "");
			forgetTokens.put(account, token);
			return token;
		});
		// getcheckVerfiyCode(phone, code, "y"/"n", forgetCode): keys phone, dealderCode, verCode, businessCode
		s.route("/login/checkVerfiyCode.do", r -> {
			String account = r.p("phone");
			if (!r.p("businessCode").equals(forgetTokens.get(account))) {
				throw new Fail(1, "请先获取验证码");
			}
			if (!r.p("dealderCode").equals(s.smsCodes.get(account))) {
				throw new Fail(1, "验证码错误");
			}
			s.smsCodes.remove(account);
			return "";
		});
		// getChangePassword(sid, newPwd): keys Password = sid, password = the new password
		s.route("/user/changePassword.do", r -> {
			JsonObject m = s.shop.member(r.p("Password"));
			checkPassword(r.p("password"));
			m.addProperty("password", r.p("password"));
			return "";
		});
		// getUnregisterUser(sid): key phoneNumber = sid; ends the session
		s.route("/login/logout.do", r -> {
			s.shop.member(r.p("phoneNumber"));
			s.data.getAsJsonObject("sessions").remove(r.p("phoneNumber"));
			return "";
		});
		// getFeedback(text, sid, memberId): keys Txt, token, memberId
		s.route("/setting/feedback.do", r -> {
			JsonObject m = s.shop.member(r.p("token"));
			if (r.p("Txt").trim().isEmpty()) {
				throw new Fail(1, "请输入反馈内容");
			}
			JsonObject f = new JsonObject();
			f.addProperty("phone", str(m, "phone"));
			f.addProperty("text", r.p("Txt"));
			s.data.getAsJsonArray("feedback").add(f);
			return "";
		});
	}

	private static void sendCode(ShopServer s, String account) {
		String code = digits(6);
		s.smsCodes.put(account, code);
		s.log("SMS code for " + account + ": " + code);
	}

	/** A new member from a RegisterDto / RegisterAddInviteDto, once its SMS code and token check out. */
	private static void addMember(ShopServer s, Map<String, String> tokens, JsonObject dto, String inviter) {
		String phone = str(dto, "phone");
		if (!phone.matches("^1\\d{10}$")) {
			throw new Fail(1, "请输入正确手机号");
		}
		if (s.shop.memberByPhone(phone) != null) {
			throw new Fail(1, "该手机号已注册");
		}
		if (!str(dto, "registerCode").equals(tokens.get(phone)) || !str(dto, "smsCode").equals(s.smsCodes.get(phone))) {
			throw new Fail(1, "验证码错误");
		}
		checkPassword(str(dto, "password"));
		tokens.remove(phone);
		s.smsCodes.remove(phone);
		JsonObject m = new JsonObject();
		m.addProperty("phone", phone);
		m.addProperty("password", str(dto, "password"));
		m.addProperty("loginName", phone);
		m.addProperty("trueName", "");
		m.addProperty("account", phone);
		m.addProperty("newRegisteFlag", true);
		s.data.getAsJsonArray("members").add(m);
		s.data.getAsJsonObject("inviteCodes").addProperty(digits(8), phone);
		if (inviter != null) {
			m.addProperty("invitedBy", inviter);
			gain(s, phone, phone, "新人注册红包", "newMember");
			gain(s, inviter, phone, "邀请好友注册", "inviter");
		}
	}

	/** A red-packet gain record for the member with this phone, for the registration of newMember. */
	private static void gain(ShopServer s, String phone, String newMember, String content, String kind) {
		JsonObject g = new JsonObject();
		g.addProperty("registerMemberId", newMember);
		g.addProperty("content", content);
		g.add("gainAmount", s.data.getAsJsonObject("inviteRedPackets").get(kind));
		g.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		UserRoutes.packets(s, s.shop.memberByPhone(phone)).getAsJsonArray("gainRecord").add(g);
	}

	/** The invite code of the member with this phone ("" when there is none). */
	static String inviteCode(ShopServer s, String phone) {
		for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("inviteCodes").entrySet()) {
			if (e.getValue().getAsString().equals(phone)) {
				return e.getKey();
			}
		}
		return "";
	}

	/** The phone of the member whose invite code this is, or Fail. */
	private static String inviter(ShopServer s, String code) {
		JsonElement phone = s.data.getAsJsonObject("inviteCodes").get(code);
		if (phone == null) {
			throw new Fail(1, "邀请码无效");
		}
		return phone.getAsString();
	}

	private static void checkPassword(String pwd) {
		if (pwd.length() < 6 || pwd.length() > 16) {
			throw new Fail(1, "请输入6-16位密码");
		}
	}

	/** The User the app reads (member/model/User), with a new session. */
	private static JsonObject user(ShopServer s, JsonObject m, String visitKey) {
		String phone = str(m, "phone");
		JsonObject u = new JsonObject();
		u.addProperty("sid", s.shop.login(phone));
		u.addProperty("memberId", phone);
		u.addProperty("loginName", str(m, "loginName"));
		u.addProperty("account", str(m, "account"));
		u.addProperty("trueName", str(m, "trueName"));
		u.addProperty("isOpenAlabao", "false");
		u.addProperty("alabaoSid", "");
		u.addProperty("isBind", m.has("wxUid") ? "1" : "2");
		u.addProperty("isValidate", "");
		u.addProperty("newRegisteFlag", m.has("newRegisteFlag") && m.get("newRegisteFlag").getAsBoolean());
		u.addProperty("actCardNum", 0);
		u.addProperty("actCardAmount", 0);
		u.addProperty("visit_key", visitKey);
		m.addProperty("newRegisteFlag", false);
		return u;
	}

	private static JsonObject memberByWx(ShopServer s, String uid) {
		for (JsonElement e : s.data.getAsJsonArray("members")) {
			if (uid.equals(str(e.getAsJsonObject(), "wxUid"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject memberByEmail(ShopServer s, String email) {
		for (JsonElement e : s.data.getAsJsonArray("members")) {
			if (email.equals(str(e.getAsJsonObject(), "email"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The JSON the app sent, after checking its mac (MD5 of exactly that text, lower-case hex). */
	private static JsonObject signed(String json, String mac) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(json.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			if (json.isEmpty() || !sb.toString().equals(mac)) {
				throw new Fail(1, "签名错误");
			}
			return JsonParser.parseString(json).getAsJsonObject();
		} catch (Fail f) {
			throw f;
		} catch (Exception e) {
			throw new Fail(1, "参数错误");
		}
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
