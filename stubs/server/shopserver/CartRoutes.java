// Replacement shop server (test-side stand-in for the shop's HTTP API): the cart.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CartRoutes {
	static void register(ShopServer s) {
		// getCartAdd(visitKey, sid, skuCode, number): keys memberId, productSkuId, marketSkuId, number; data = new count
		// getStoreCartAdd(storeVisitKey, sid, skuCode, number, storeCode): keys lat, lon, memberId, productSkuId, marketSkuId;
		// that store's cart; a visitor's is kept by the store visit key and answers 213 (not a member: normal price)
		s.route("/cart/addToCart", r -> {
			boolean store = !r.p("lat").isEmpty();
			JsonArray cart = store ? s.shop.cart(r.p("lon"), r.p("lat"), r.p("marketSkuId")) : s.shop.cart(r.p("productSkuId"), r.p("memberId"));
			String skuCode = store ? r.p("memberId") : r.p("marketSkuId");
			JsonObject product = s.shop.product(skuCode);
			String n = store ? r.p("productSkuId") : r.p("number");
			int number = Integer.parseInt(n.isEmpty() ? "1" : n);
			JsonObject line = null;
			for (JsonElement e : cart) {
				if (e.getAsJsonObject().get("skuCode").getAsString().equals(skuCode)) {
					line = e.getAsJsonObject();
				}
			}
			int pnum = (line == null ? 0 : line.get("pnum").getAsInt()) + number;
			if (pnum > product.get("stock").getAsInt()) {
				throw new Fail(101, "库存不足");
			}
			if (line == null) {
				line = new JsonObject();
				line.addProperty("skuCode", skuCode);
				line.addProperty("isSelected", "y");
				cart.add(line);
			}
			line.addProperty("pnum", pnum);
			if (store && r.p("lon").isEmpty()) {
				throw new Fail(213, "您未成为会员，已按正常价格加入购物车");
			}
			return String.valueOf(s.shop.count(cart));
		});
		// getCartSkuCount(visitKey, sid, storeCode): keys memberId, merchantCode, marketSkuId; data = count
		s.route("/cart/cartSkuCount", r -> String.valueOf(s.shop.count(s.shop.cart(r.p("merchantCode"), r.p("memberId"), r.p("marketSkuId")))));
		// getStoreCartList(visitKey, sid, page, size, storeCode): keys merchantCode, memberId, page, Size, code
		s.route("/cart/cartList", r -> cartList(s, s.shop.cart(r.p("memberId"), r.p("merchantCode"), r.p("code"))));
		// getCheckFree(): data = the amount from which freight is free
		s.route("/cart/freeShipping", r -> s.data.getAsJsonObject("freight").get("freeAmount").getAsString());
		// getCartSkuSelect(visitKey, sid, codes, y|n, cartSid, storeCode): keys memberId, ifsect, productSkuId, isSelected,
		// productSkuComboId, merchantCode
		s.route("/cart/modifyItemSelected", r -> {
			JsonArray cart = s.shop.cart(r.p("ifsect"), r.p("memberId"), r.p("merchantCode"));
			String sel = "y".equals(r.p("isSelected")) ? "y" : "n";
			for (String code : r.p("productSkuId").split(",")) {
				JsonObject line = line(cart, code);
				if (line != null) {
					line.addProperty("isSelected", sel);
				}
			}
			return totals(s, cart);
		});
		// getCartSkuChangeNum(visitKey, sid, skuCode, quantity, cartSid, storeCode): keys memberId, cartId, productSkuId, quantity,
		// number, lon
		s.route("/cart/modifyItemQuantity", r -> {
			JsonArray cart = s.shop.cart(r.p("cartId"), r.p("memberId"), r.p("lon"));
			JsonObject line = line(cart, r.p("productSkuId"));
			if (line == null) {
				throw new Fail(100, "购物车中没有该商品");
			}
			JsonObject product = s.shop.product(line.get("skuCode").getAsString());
			int quantity = Integer.parseInt(r.p("quantity"));
			int max = Math.min(product.get("quotaNum").getAsInt(), product.get("stock").getAsInt());
			if (quantity < 1 || quantity > max) {
				JsonObject t = totals(s, cart);
				t.addProperty("pnumTotal", line.get("pnum").getAsInt());
				throw new Fail(102, quantity < 1 ? "数量不能小于1" : "超出限购数量" + max + "件", t);
			}
			line.addProperty("pnum", quantity);
			return totals(s, cart);
		});
		// getCartDel(visitKey, sid, skuCode, cartSid, storeCode): keys cartId, memberId, productSkuId, marketSkuId, productSkuComboId
		s.route("/cart/cartDeleteCommodity", r -> {
			JsonArray cart = s.shop.cart(r.p("memberId"), r.p("cartId"), r.p("productSkuComboId"));
			JsonObject line = line(cart, r.p("productSkuId"));
			if (line == null) {
				throw new Fail(100, "购物车中没有该商品");
			}
			cart.remove(line);
			return totals(s, cart);
		});
	}

	static JsonObject line(JsonArray cart, String skuCode) {
		for (JsonElement e : cart) {
			if (e.getAsJsonObject().get("skuCode").getAsString().equals(skuCode.trim())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String money(double d) {
		return String.format(java.util.Locale.US, "%.2f", d);
	}

	static boolean fullCut(JsonObject product) {
		return product.has("fullCutFlag") && "true".equals(product.get("fullCutFlag").getAsString());
	}

	/** priceNewTotal / priceOldTotal over the selected lines, pnumTotal over all lines. */
	static JsonObject totals(ShopServer s, JsonArray cart) {
		double priceNew = 0, priceOld = 0;
		for (JsonElement e : cart) {
			JsonObject line = e.getAsJsonObject();
			if ("y".equals(line.get("isSelected").getAsString())) {
				JsonObject p = s.shop.product(line.get("skuCode").getAsString());
				priceNew += p.get("priceNew").getAsDouble() * line.get("pnum").getAsInt();
				priceOld += p.get("priceOld").getAsDouble() * line.get("pnum").getAsInt();
			}
		}
		JsonObject t = new JsonObject();
		t.addProperty("priceNewTotal", money(priceNew));
		t.addProperty("priceOldTotal", money(priceOld));
		t.addProperty("pnumTotal", s.shop.count(cart));
		return t;
	}

	static JsonObject cartList(ShopServer s, JsonArray cart) {
		JsonObject o = totals(s, cart);
		JsonArray normal = new JsonArray(), full = new JsonArray();
		for (JsonElement e : cart) {
			JsonObject line = e.getAsJsonObject();
			JsonObject p = s.shop.product(line.get("skuCode").getAsString());
			JsonObject b = new JsonObject();
			for (String k : new String[] { "skuCode", "name", "imgPath", "priceNew", "priceOld", "size", "color", "quotaNum" }) {
				b.add(k, p.get(k));
			}
			b.addProperty("storeName", "自营");
			b.add("pnum", line.get("pnum"));
			b.add("isSelected", line.get("isSelected"));
			(fullCut(p) ? full : normal).add(b);
		}
		JsonObject rule = s.data.getAsJsonObject("fullCutRule");
		o.add("normalCartList", normal);
		o.add("fullCutCartList", full);
		o.addProperty("shoppingCartSid", Integer.toHexString(System.identityHashCode(cart)));
		o.addProperty("fullCutMsg", "满" + rule.get("amount").getAsString() + "减" + rule.get("cut").getAsString());
		return o;
	}
}
