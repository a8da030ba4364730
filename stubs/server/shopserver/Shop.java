// Replacement shop server (test-side stand-in for the shop's HTTP API): shared state helpers -- products, members and their sessions, carts.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Lookups over ShopServer.data that several areas' routes share. Call them while holding the server's lock. */
public class Shop {
	private final ShopServer s;

	Shop(ShopServer s) {
		this.s = s;
	}

	/** data "products": the product with this skuCode, or Fail 100. */
	public JsonObject product(String skuCode) {
		for (JsonElement e : s.data.getAsJsonArray("products")) {
			if (e.getAsJsonObject().get("skuCode").getAsString().equals(skuCode)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail(100, "商品不存在");
	}

	/** data "members": the member with this phone, or null. */
	public JsonObject memberByPhone(String phone) {
		for (JsonElement e : s.data.getAsJsonArray("members")) {
			if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Starts a session for the member with this phone and returns its sid. */
	public String login(String phone) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		s.data.getAsJsonObject("sessions").addProperty(sid, phone);
		return sid;
	}

	/** The member whose session this is, or Fail 201 (login needed). */
	public JsonObject member(String sid) {
		JsonElement phone = sid == null ? null : s.data.getAsJsonObject("sessions").get(sid);
		if (phone == null) {
			throw new Fail(201, "请先登录");
		}
		return memberByPhone(phone.getAsString());
	}

	/** The app shop's cart lines of a member (by sid) when logged in, else of the visitor (by visit key). */
	public JsonArray cart(String sid, String visitKey) {
		return cart(sid, visitKey, "");
	}

	/** The same at a community store (store code; "" = the app shop): one cart per owner and store. */
	public JsonArray cart(String sid, String visitKey, String store) {
		String owner = (sid == null || sid.isEmpty() ? visitKey : member(sid).get("phone").getAsString()) + (store.isEmpty() ? "" : "@" + store);
		JsonObject carts = s.data.getAsJsonObject("carts");
		if (!carts.has(owner)) {
			carts.add(owner, new JsonArray());
		}
		return carts.getAsJsonArray(owner);
	}

	/** Sum of the quantities in a cart. */
	public int count(JsonArray cart) {
		int n = 0;
		for (JsonElement e : cart) {
			n += e.getAsJsonObject().get("pnum").getAsInt();
		}
		return n;
	}
}
