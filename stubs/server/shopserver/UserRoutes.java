// Replacement shop server (test-side stand-in for the shop's HTTP API): the user centre -- order counts, head info, member coupons, entity cards, red packets, logout.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

class UserRoutes {
	static void register(ShopServer s) {
		// getEachOrderQuantity(json {"sid"}): key orderId. Counts the member's orders in data "orders" by status
		// order_status 1 unpaid, 2 unshipped, 3 unreceived, 4 unevaluated (the AllOrderActivity tabs).
		s.route("/order/getEachOrderQuantity.do", r -> {
			String phone = s.shop.member(sid(r.p("orderId"))).get("phone").getAsString();
			int[] n = new int[5];
			for (JsonElement e : s.data.getAsJsonArray("orders")) {
				JsonObject o = e.getAsJsonObject();
				int status = o.get("order_status").getAsInt();
				if (phone.equals(o.get("phone").getAsString()) && status >= 1 && status <= 4) {
					n[status]++;
				}
			}
			JsonObject q = new JsonObject();
			q.addProperty("toBePaidNo", n[1]);
			q.addProperty("toBeShippedNo", n[2]);
			q.addProperty("toBeReceivedNo", n[3]);
			q.addProperty("toBeEvaluatedNo", n[4]);
			return q;
		});
		// getMyHeadInfo(json {"sid"}, mac): keys dmemberId, daccessToken
		s.route("/index/getMyHeadInfo", r -> {
			JsonObject m = s.shop.member(sid(r.p("dmemberId")));
			JsonObject h = new JsonObject();
			h.addProperty("couponNum", String.valueOf(OrderRoutes.coupons(s, m).size()));
			h.addProperty("redCardMoney", balance(packets(s, m)).toPlainString());
			h.addProperty("integral", m.has("integral") ? m.get("integral").getAsString() : "0");
			return h;
		});
		// getMemberCouponList(json {"sid","storeCode"}, mac): keys lat, lon; data "coupons": phone -> coupons
		s.route("/memberCoupon/getMemberCouponList", r -> OrderRoutes.coupons(s, s.shop.member(sid(r.p("lat")))));
		// getEntityCheck(cardNo, password): keys type, query; data "entityCards": [{cardNo, password, records}]
		s.route("/entityCard/useEntityCardRecord", r -> {
			for (JsonElement e : s.data.getAsJsonArray("entityCards")) {
				JsonObject card = e.getAsJsonObject();
				if (card.get("cardNo").getAsString().equals(r.p("type"))) {
					if (!card.get("password").getAsString().equals(r.p("query"))) {
						throw new Fail(1, "卡号或密码错误");
					}
					return card.get("records");
				}
			}
			throw new Fail(1, "卡号或密码错误");
		});
		// getRedPackageMoney(sid): key token; data "redPackets": phone -> {gainRecord, consumeRecord}
		s.route("/activity/share/myRedEnvlopeAmount", r -> {
			JsonObject m = s.shop.member(r.p("token"));
			JsonObject p = packets(s, m);
			JsonObject a = new JsonObject();
			a.addProperty("inviteCode", MemberRoutes.inviteCode(s, m.get("phone").getAsString()));
			a.addProperty("grandGainRedEnvelope", sum(p, "gainRecord", "gainAmount").toPlainString());
			a.addProperty("existingRedEnvelope", balance(p).toPlainString());
			JsonObject d = new JsonObject();
			d.add("activityShareMember", a);
			return d;
		});
		// getRedPackageDetails(sid): key token
		s.route("/redEnvelope/detailRecord", r -> {
			JsonObject m = s.shop.member(r.p("token"));
			JsonObject p = packets(s, m);
			JsonObject d = new JsonObject();
			d.addProperty("redBalance", balance(p).toPlainString());
			d.addProperty("memberId", m.get("phone").getAsString());
			d.addProperty("gainAmountCount", sum(p, "gainRecord", "gainAmount").toPlainString());
			d.addProperty("consumeAmount", sum(p, "consumeRecord", "consumeAmount").toPlainString());
			d.add("gainRecord", p.get("gainRecord"));
			d.add("consumeRecord", p.get("consumeRecord"));
			return d;
		});
	}

	/** The sid of a {"sid": ...} request body ("" when the body is not JSON). */
	private static String sid(String json) {
		try {
			return JsonParser.parseString(json).getAsJsonObject().get("sid").getAsString();
		} catch (RuntimeException e) {
			return "";
		}
	}

	static JsonObject packets(ShopServer s, JsonObject member) {
		JsonObject all = s.data.getAsJsonObject("redPackets");
		String phone = member.get("phone").getAsString();
		if (!all.has(phone)) {
			JsonObject p = new JsonObject();
			p.add("gainRecord", new JsonArray());
			p.add("consumeRecord", new JsonArray());
			all.add(phone, p);
		}
		return all.getAsJsonObject(phone);
	}

	private static BigDecimal sum(JsonObject packets, String records, String amount) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement e : packets.getAsJsonArray(records)) {
			total = total.add(e.getAsJsonObject().get(amount).getAsBigDecimal());
		}
		return total;
	}

	static BigDecimal balance(JsonObject packets) {
		return sum(packets, "gainRecord", "gainAmount").subtract(sum(packets, "consumeRecord", "consumeAmount"));
	}
}
