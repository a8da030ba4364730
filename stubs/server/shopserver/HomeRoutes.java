// Replacement shop server (test-side stand-in for the shop's HTTP API): the home screens -- home list, banners, messages, VIP zone, label list, share.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

class HomeRoutes {
	static void register(ShopServer s) {
		// getHomeList(memberId = sid or ""): data "home" with the products of the time-limit list, of each layer and of JPTJ;
		// skuTimelimitTime = days, hours, minutes, seconds left until home.skuTimelimit.endTime (ms since epoch);
		// messageNum = the member's message count, null when logged out or none
		s.route("/home/homeList.do", r -> {
			JsonObject home = s.data.getAsJsonObject("home");
			JsonObject out = new JsonObject();
			for (String k : new String[] {"banner", "remind", "actity", "block", "searchKeywords", "news",
					"special_area", "label", "pre_category", "category"}) {
				out.add(k, home.get(k));
			}
			JsonObject limit = home.getAsJsonObject("skuTimelimit");
			JsonObject skuTimelimit = new JsonObject();
			skuTimelimit.add("skuInfoList", skus(s, limit.getAsJsonArray("skuCodes")));
			skuTimelimit.add("skuTimelimitDetailUrl", limit.get("skuTimelimitDetailUrl"));
			if (!limit.has("endTime")) {
				// the sale ends durationSeconds after the first home list
				limit.addProperty("endTime", System.currentTimeMillis() + limit.get("durationSeconds").getAsLong() * 1000);
			}
			long left = Math.max(0, (limit.get("endTime").getAsLong() - System.currentTimeMillis()) / 1000);
			JsonArray time = new JsonArray();
			time.add(left / 86400);
			time.add(left / 3600 % 24);
			time.add(left / 60 % 60);
			time.add(left % 60);
			skuTimelimit.add("skuTimelimitTime", time);
			out.add("skuTimelimit", skuTimelimit);
			JsonArray layers = new JsonArray();
			for (JsonElement e : home.getAsJsonArray("appHomeLayer")) {
				JsonObject layer = e.getAsJsonObject().deepCopy();
				layer.add("skuInfoDtoList", skus(s, layer.remove("skuCodes").getAsJsonArray()));
				layers.add(layer);
			}
			out.add("appHomeLayer", layers);
			out.add("JPTJ", skus(s, home.getAsJsonArray("JPTJ")));
			int n = r.p("memberId").isEmpty() ? 0 : messages(s, r.p("memberId")).size();
			out.add("messageNum", n == 0 ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(String.valueOf(n)));
			return out;
		});
		// getBanner(merchantCode = ad code): the banners of data "banners"[code], [] for an unknown code
		s.route("/home/getBanner.do", r -> {
			JsonElement list = s.data.getAsJsonObject("banners").get(r.p("merchantCode"));
			return list == null ? new JsonArray() : list;
		});
		// getmessage(s = sid or ""): the messages to everyone, plus the member's own when logged in
		s.route("/message/messagePageList", r -> messages(s, r.p("s")));
		// getVipPrefecture(): data "vip" banner, and per category its VIP-priced products
		s.route("/vip/sku/index", r -> {
			JsonObject vip = s.data.getAsJsonObject("vip");
			JsonObject out = new JsonObject();
			out.add("banner", vip.get("banner"));
			JsonArray cats = new JsonArray();
			for (JsonElement e : vip.getAsJsonArray("vipCategorys")) {
				JsonObject cat = e.getAsJsonObject().deepCopy();
				JsonArray skuList = new JsonArray();
				for (JsonElement p : s.data.getAsJsonArray("products")) {
					JsonObject product = p.getAsJsonObject();
					if (product.get("categoryCode").getAsString().equals(cat.get("categoryCode").getAsString())
							&& product.has("priceVip") && !product.get("priceVip").getAsString().isEmpty()) {
						skuList.add(sku(product));
					}
				}
				cat.add("skuList", skuList);
				cats.add(cat);
			}
			out.add("vipCategorys", cats);
			return out;
		});
		// getShareRedPacket(daccessToken = sid, dmemberId): login needed; data "share" with the member's invite link
		s.route("/activity/share/go", r -> {
			JsonObject member = s.shop.member(r.p("daccessToken"));
			JsonObject share = s.data.getAsJsonObject("share").deepCopy();
			share.addProperty("shareUrl", share.get("shareUrl").getAsString() + MemberRoutes.inviteCode(s, member.get("phone").getAsString()));
			return share;
		});
		// enterStoreHome(storeVisitKey, sid, storeCode: key dmemberId, count: key producSkuType): the store's hours,
		// phone, data "storeHome" banner and blocks, and its first `count` products
		s.route("/store/sku/enterStoreHome", r -> {
			JsonObject store = StoreRoutes.find(s.data.getAsJsonArray("stores"), "storeCode", r.p("dmemberId"));
			JsonObject home = s.data.getAsJsonObject("storeHome");
			JsonObject out = new JsonObject();
			out.add("shopHours", store.get("shopHours"));
			JsonObject connection = new JsonObject();
			connection.add("phone", store.get("phone"));
			out.add("StoreConnection", connection);
			out.add("banner", home.get("banner"));
			out.add("block", home.get("block"));
			out.add("sku", storeSkus(s, store, 1, Integer.parseInt(r.p("producSkuType"))));
			return out;
		});
		// getStoreHomeSkuList(storeCode: key lat, page: key memberId, size: key type): one page of the store's products
		s.route("/store/sku/storeHomeSkuList", r -> {
			JsonObject store = StoreRoutes.find(s.data.getAsJsonArray("stores"), "storeCode", r.p("lat"));
			int page = Integer.parseInt(r.p("memberId")), size = Integer.parseInt(r.p("type"));
			int amount = storeSkus(s, store, 1, Integer.MAX_VALUE).size();
			JsonObject out = new JsonObject();
			out.addProperty("amount", amount);
			out.addProperty("curPage", page);
			out.addProperty("totalPage", (amount + size - 1) / size);
			out.add("results", storeSkus(s, store, page, size));
			return out;
		});
	}

	/** Page `page` (from 1) of `size` of the store's products (data storeHome.skuCodes) as the store lists read them. */
	static JsonArray storeSkus(ShopServer s, JsonObject store, int page, int size) {
		JsonArray out = new JsonArray();
		JsonElement codes = s.data.getAsJsonObject("storeHome").getAsJsonObject("skuCodes").get(store.get("storeCode").getAsString());
		for (int i = (page - 1) * size; codes != null && i < codes.getAsJsonArray().size() && i < (long) page * size; i++) {
			JsonObject product = s.shop.product(codes.getAsJsonArray().get(i).getAsString());
			JsonObject o = new JsonObject();
			JsonArray imgUrls = new JsonArray();
			imgUrls.add(product.get("imgPath"));
			o.add("imgUrls", imgUrls);
			o.add("skuCode", product.get("skuCode"));
			o.add("name", product.get("name"));
			o.add("currentPrice", product.get("priceNew"));
			o.addProperty("inventory", product.get("stock").getAsString());
			out.add(o);
		}
		return out;
	}

	/** The product fields the home lists read. */
	static JsonObject sku(JsonObject product) {
		JsonObject o = new JsonObject();
		for (String k : new String[] {"skuCode", "name", "priceNew", "priceOld", "priceVip", "imgPath", "size", "fullCutFlag", "timeLimitFlag"}) {
			if (product.has(k)) {
				o.add(k, product.get(k));
			}
		}
		return o;
	}

	static JsonArray skus(ShopServer s, JsonArray codes) {
		JsonArray out = new JsonArray();
		for (JsonElement c : codes) {
			out.add(sku(s.shop.product(c.getAsString())));
		}
		return out;
	}

	/** data "messages" with no "phone" (to everyone) or with the member's phone; an unknown sid sees the public ones. */
	static JsonArray messages(ShopServer s, String sid) {
		JsonElement phone = s.data.getAsJsonObject("sessions").get(sid);
		JsonArray out = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (!m.has("phone") || (phone != null && m.get("phone").getAsString().equals(phone.getAsString()))) {
				JsonObject o = m.deepCopy();
				o.remove("phone");
				out.add(o);
			}
		}
		return out;
	}
}
