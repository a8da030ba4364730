// Replacement shop server (test-side stand-in for the shop's HTTP API): the cart.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class CartRoutes {
	static void register(ShopServer s) {
		// getCartAdd(visitKey, sid, skuCode, number): keys memberId, productSkuId, marketSkuId, number; data = new count
		s.route("/cart/addToCart", r -> {
			JsonArray cart = s.shop.cart(r.p("productSkuId"), r.p("memberId"));
			String skuCode = r.p("marketSkuId");
			JsonObject product = s.shop.product(skuCode);
			int number = Integer.parseInt(r.p("number").isEmpty() ? "1" : r.p("number"));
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
			return String.valueOf(s.shop.count(cart));
		});
		// getCartSkuCount(visitKey, sid, storeCode): keys memberId, merchantCode, marketSkuId; data = count
		s.route("/cart/cartSkuCount", r -> String.valueOf(s.shop.count(s.shop.cart(r.p("merchantCode"), r.p("memberId")))));
	}
}
