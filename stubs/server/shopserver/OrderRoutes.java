// Replacement shop server (test-side stand-in for the shop's HTTP API): addresses, areas, checkout, orders and coupons.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Serves address, area, checkout, coupon and order-creation routes over the shared JSON in s.data,
 * keyed per member by phone. gotoOrder rebuilds the confirm-order page on every call from the
 * selected cart lines or the member's buyNow lines. Its payOffId hashes the kind plus each skuCode
 * and quantity, so order creation fails with 303 once those lines change. discounts takes the
 * coupon off first, then points, then red packets, with each of the last two capped by what
 * remains. order then marks the coupon used, deducts 100 points per yuan, logs the red-packet use
 * and draws the next orderSeq code.
 */
class OrderRoutes {
	static void register(ShopServer s) {
		// getAddressList(sid): key dmemberId
		s.route("/address/list.do", r -> addresses(s, s.shop.member(r.p("dmemberId"))));
		// getAddressAdd(sid, "", name, phone, districtCode, provinceCode, cityCode, detail)
		s.route("/address/add.do", r -> {
			JsonArray list = addresses(s, s.shop.member(r.p("memberId")));
			JsonObject a = new JsonObject();
			a.addProperty("addressId", String.valueOf(s.data.getAsJsonObject("addresses").size() * 1000 + list.size() + 1));
			a.addProperty("isDefault", list.size() == 0 ? "y" : "n");
			fill(s, a, r);
			list.add(a);
			return a.get("addressId").getAsString();
		});
		// getAddressChange(sid, "", addressId, name, phone, districtCode, provinceCode, cityCode, detail)
		s.route("/address/change.do", r -> {
			fill(s, address(s, s.shop.member(r.p("memberId")), r.p("memberContactId")), r);
			return "";
		});
		// getAddressDelete(sid, addressId): keys memberId, dmemberContactId
		s.route("/address/delete.do", r -> {
			JsonArray list = addresses(s, s.shop.member(r.p("memberId")));
			JsonObject a = address(s, s.shop.member(r.p("memberId")), r.p("dmemberContactId"));
			list.remove(a);
			if ("y".equals(a.get("isDefault").getAsString()) && list.size() > 0) {
				list.get(0).getAsJsonObject().addProperty("isDefault", "y");
			}
			return "";
		});
		// set default (keys memberId, dmemberContactId)
		s.route("/address/default.do", r -> {
			JsonObject a = address(s, s.shop.member(r.p("memberId")), r.p("dmemberContactId"));
			for (JsonElement e : addresses(s, s.shop.member(r.p("memberId")))) {
				e.getAsJsonObject().addProperty("isDefault", e == a ? "y" : "n");
			}
			return "";
		});
		// getAreaList(parentCode): key cellCode; "" = provinces, else the children of that area
		s.route("/address/uploadAddress.do", r -> {
			JsonArray out = new JsonArray();
			JsonObject parent = r.p("cellCode").isEmpty() ? null : area(s, r.p("cellCode"));
			for (JsonElement e : parent == null ? s.data.getAsJsonArray("addressAreas") : parent.getAsJsonArray("children")) {
				JsonObject o = new JsonObject();
				o.add("code", e.getAsJsonObject().get("code"));
				o.add("name", e.getAsJsonObject().get("name"));
				out.add(o);
			}
			return out;
		});
		// getPayCart(sid): key memberId; the confirm-order page from the selected cart lines, or with skuCode and
		// quantity (buy now) from that product alone, at the promotion price when the member reserved it (nowBuy)
		s.route("/order/gotoOrder", r -> {
			JsonObject m = s.shop.member(r.p("memberId"));
			m.addProperty("usePoint", "n");
			m.addProperty("useRed", "n");
			if (r.p("skuCode").isEmpty()) {
				return gotoOrder(s, m);
			}
			JsonObject line = new JsonObject();
			line.addProperty("skuCode", s.shop.product(r.p("skuCode")).get("skuCode").getAsString());
			line.addProperty("pnum", Integer.parseInt(r.p("quantity")));
			line.addProperty("isSelected", "y");
			JsonObject pm = s.data.getAsJsonObject("promotions");
			JsonElement reserved = pm.getAsJsonObject("buyers").get(m.get("phone").getAsString());
			for (JsonElement e : pm.getAsJsonArray("items")) {
				JsonObject i = e.getAsJsonObject();
				if (i.get("pmCode").equals(reserved) && i.get("skuCode").getAsString().equals(r.p("skuCode"))) {
					line.add("pmCode", i.get("pmCode"));
					line.add("price", i.get("salesPrice"));
				}
			}
			JsonArray lines = new JsonArray();
			lines.add(line);
			m.add("buyNow", lines);
			return page(s, m, gotoOrder(s, m, lines, "B").get("payOffId").getAsString());
		});
		// getOrderFreight(sid, payoffId, provinceId, ""): keys memberId, merchantCode, province
		s.route("/order/getFreight", r -> {
			JsonObject o = page(s, s.shop.member(r.p("memberId")), r.p("merchantCode"));
			JsonObject f = new JsonObject();
			f.add("freightPrice", o.get("freight"));
			f.add("sfAmount", o.get("freight"));
			f.add("totalActual", o.get("totalActual"));
			f.add("orderActual", o.get("totalActual"));
			f.add("orderTotalActual", o.get("totalActual"));
			return f;
		});
		// getCanUseCouponList(json {sid, storeCode}, mac): keys couponcode, orderPriceTotal
		s.route("/memberCoupon/getCanUseCouponList", r -> {
			JsonObject q = JsonParser.parseString(r.p("couponcode")).getAsJsonObject();
			JsonArray out = new JsonArray();
			for (JsonElement e : coupons(s, s.shop.member(q.get("sid").getAsString()))) {
				if (!e.getAsJsonObject().has("used")) {
					out.add(e);
				}
			}
			return out;
		});
		// useMemberCoupon1(code, sid, payOffId, ...): keys couponCode, memberId, orderId -- the totals with that coupon
		// getOrderIntegral(sid, payOffId, "y"|"n"): keys memberId, state, couponCode -- points on or off
		s.route("/order/getIntegral.do", r -> {
			JsonObject m = s.shop.member(r.p("memberId"));
			m.addProperty("usePoint", r.p("couponCode"));
			return discounts(s, m, page(s, m, r.p("state")), "");
		});
		// getOrderRedEnvlopeUse(sid, payOffId, "y"|"n", couponCode|"", ...): keys memberId, orderId, redEnvlopeId, price
		// -- red packets on or off; else (useMemberCoupon1) the totals with that coupon
		s.route("/order/couponUse", r -> {
			JsonObject m = s.shop.member(r.p("memberId"));
			if (!r.p("redEnvlopeId").isEmpty()) {
				m.addProperty("useRed", r.p("redEnvlopeId"));
				return discounts(s, m, page(s, m, r.p("orderId")), r.p("price"));
			}
			JsonObject page = page(s, m, r.p("orderId"));
			double total = page.get("totalActual").getAsDouble();
			JsonObject c = coupon(s, m, r.p("couponCode"));
			if (c.get("couponMoney").getAsDouble() >= total) {
				throw new Fail(304, "无法使用优惠卷");
			}
			JsonObject o = new JsonObject();
			o.add("couponAmountUsed", c.get("couponMoney"));
			o.add("couponPrice", c.get("couponMoney"));
			o.addProperty("orderTotalActual", CartRoutes.money(total - c.get("couponMoney").getAsDouble()));
			o.add("storeOrderActual", o.get("orderTotalActual"));
			return o;
		});
		// getCreatOrder(OrderCreat): an order from the buy-now product or the selected cart lines; those lines leave the cart
		s.route("/order/creatOrder", r -> {
			JsonObject m = s.shop.member(r.p("sid"));
			JsonObject page = page(s, m, r.p("payoff_id"));
			String code = order(s, r, m, page);
			if (!page.has("buyNow")) {
				JsonArray cart = s.shop.cart(r.p("sid"), "");
				for (int i = cart.size() - 1; i >= 0; i--) {
					if ("y".equals(cart.get(i).getAsJsonObject().get("isSelected").getAsString())) {
						cart.remove(i);
					}
				}
			}
			return code;
		});
		// getCreatOrderByPromotions(OrderCreat): the order of the promotion item the member reserved (nowBuy), once
		s.route("/sku/promotions/createOrderByPromotions.do", r -> {
			JsonObject m = s.shop.member(r.p("sid"));
			JsonObject page = page(s, m, r.p("payoff_id"));
			if (!page.has("pmCode")) {
				throw new Fail(101, "活动商品不存在");
			}
			String code = order(s, r, m, page);
			s.data.getAsJsonObject("promotions").getAsJsonObject("buyers").addProperty(m.get("phone").getAsString(), code);
			return code;
		});
	}

	/** Makes the order of a confirm-order page with the request's address, coupon, points and red packets. */
	private static String order(ShopServer s, Req r, JsonObject m, JsonObject page) {
		if (!page.get("payOffId").getAsString().equals(r.p("payoff_id"))) {
			throw new Fail(303, "订单信息已变化, 请重新确认");
		}
		JsonObject a = address(s, m, r.p("address_id"));
		// self pick-up (isPickUp "y"): no freight
		if ("y".equals(r.p("isPickUp"))) {
			page.addProperty("totalActual", CartRoutes.money(page.get("totalActual").getAsDouble() - page.get("freight").getAsDouble()));
			page.addProperty("freight", "0.00");
		}
		m.addProperty("usePoint", r.p("is_point"));
		m.addProperty("useRed", r.p("isRedUse"));
		String coupon = "0.00";
		JsonObject c = "y".equals(r.p("is_cardno")) ? coupon(s, m, r.p("cardno")) : null;
		JsonObject d = discounts(s, m, page, c == null ? "" : r.p("cardno"));
		if (c != null) {
			if (c.get("couponMoney").getAsDouble() >= page.get("totalActual").getAsDouble()) {
				throw new Fail(304, "无法使用优惠卷");
			}
			c.addProperty("used", "y");
			// status 4: the spent look that 我的优惠券 (MyCouponListAdapter) shows; 1 is the usable one
			c.addProperty("status", "4");
			coupon = CartRoutes.money(c.get("couponMoney").getAsDouble());
		}
		JsonArray orders = s.data.getAsJsonArray("orders");
		JsonObject o = new JsonObject();
		// a running sequence: a deleted order's code is never given again
		s.data.addProperty("orderSeq", s.data.has("orderSeq") ? s.data.get("orderSeq").getAsInt() + 1 : 100001 + orders.size());
		o.addProperty("code", "D" + s.data.get("orderSeq").getAsInt());
		o.addProperty("phone", m.get("phone").getAsString());
		o.addProperty("order_status", 1);
		o.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		o.add("items", page.get("orderLineItems"));
		o.add("skuTotal", page.get("skuTotal"));
		o.add("fullCutAmt", page.get("fullCutAmt"));
		o.add("freight", page.get("freight"));
		o.addProperty("coupon", coupon);
		o.add("integralPrice", d.get("integralPriceUsed"));
		o.add("redEnvelope", d.get("redEnvelopeUsed"));
		o.add("total_actual", d.get("orderTotalActual"));
		o.add("address", a);
		for (String k : new String[] { "send_date", "memo", "isInvoice", "invoiceType", "invoiceTitle", "payment_type", "buyBackCodes" }) {
			o.addProperty(k, r.p(k));
		}
		orders.add(o);
		m.addProperty("integral", integral(m) - Math.round(d.get("integralPriceUsed").getAsDouble() * 100));
		if (d.get("redEnvelopeUsed").getAsDouble() > 0) {
			JsonObject use = new JsonObject();
			use.add("orderCode", o.get("code"));
			use.add("consumeAmount", d.get("redEnvelopeUsed"));
			use.addProperty("content", "订单抵扣");
			use.add("createTime", o.get("create_time"));
			use.addProperty("useStatus", "已使用");
			UserRoutes.packets(s, m).getAsJsonArray("consumeRecord").add(use);
		}
		return o.get("code").getAsString();
	}

	/** The member's points (data "members" field "integral"); 100 points pay 1 yuan. */
	private static long integral(JsonObject m) {
		return m.has("integral") ? m.get("integral").getAsLong() : 0;
	}

	/** The page a payOffId was made for: the member's buy-now product, else the selected cart lines. */
	static JsonObject page(ShopServer s, JsonObject m, String payOffId) {
		if (m.has("buyNow")) {
			JsonObject p = gotoOrder(s, m, m.getAsJsonArray("buyNow"), "B");
			if (p.get("payOffId").getAsString().equals(payOffId)) {
				p.addProperty("buyNow", "y");
				return p;
			}
		}
		return gotoOrder(s, m);
	}

	/** A page's totals with the coupon ("" = none) and the member's points / red-packet choices, in that order. */
	static JsonObject discounts(ShopServer s, JsonObject m, JsonObject page, String couponCode) {
		double total = page.get("totalActual").getAsDouble();
		if (!couponCode.isEmpty()) {
			total -= coupon(s, m, couponCode).get("couponMoney").getAsDouble();
		}
		double points = m.has("usePoint") && "y".equals(m.get("usePoint").getAsString()) ? Math.min(page.get("epointsMoney").getAsDouble(), total) : 0;
		double red = m.has("useRed") && "y".equals(m.get("useRed").getAsString()) ? Math.min(page.get("redMoney").getAsDouble(), total - points) : 0;
		JsonObject o = new JsonObject();
		o.addProperty("integralPriceUsed", CartRoutes.money(points));
		o.addProperty("redEnvelopeUsed", CartRoutes.money(red));
		o.addProperty("orderTotalActual", CartRoutes.money(total - points - red));
		return o;
	}

	static JsonArray addresses(ShopServer s, JsonObject member) {
		JsonObject all = s.data.getAsJsonObject("addresses");
		String phone = member.get("phone").getAsString();
		if (!all.has(phone)) {
			all.add(phone, new JsonArray());
		}
		return all.getAsJsonArray(phone);
	}

	static JsonObject address(ShopServer s, JsonObject member, String id) {
		for (JsonElement e : addresses(s, member)) {
			if (e.getAsJsonObject().get("addressId").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail(401, "请选择送货地址");
	}

	static JsonObject area(ShopServer s, String code) {
		for (JsonElement p : s.data.getAsJsonArray("addressAreas")) {
			JsonObject a = find(p.getAsJsonObject(), code);
			if (a != null) {
				return a;
			}
		}
		throw new Fail(402, "地区不存在");
	}

	private static JsonObject find(JsonObject a, String code) {
		if (a.get("code").getAsString().equals(code)) {
			return a;
		}
		if (a.has("children")) {
			for (JsonElement c : a.getAsJsonArray("children")) {
				JsonObject f = find(c.getAsJsonObject(), code);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Fills an address from the add/change request: country = district, province, city = area codes. */
	private static void fill(ShopServer s, JsonObject a, Req r) {
		if (r.p("myContactName").isEmpty() || r.p("myContactPhone").isEmpty() || r.p("detailaddress").isEmpty()) {
			throw new Fail(403, "请填写完整的收货信息");
		}
		a.addProperty("name", r.p("myContactName"));
		a.addProperty("phone", r.p("myContactPhone"));
		a.addProperty("provinceId", r.p("province"));
		a.addProperty("provinceName", area(s, r.p("province")).get("name").getAsString());
		a.addProperty("cityName", area(s, r.p("city")).get("name").getAsString());
		a.addProperty("districtName", area(s, r.p("country")).get("name").getAsString());
		a.addProperty("addressInfo", r.p("detailaddress"));
	}

	static JsonArray coupons(ShopServer s, JsonObject member) {
		JsonObject all = s.data.getAsJsonObject("coupons");
		String phone = member.get("phone").getAsString();
		return all.has(phone) ? all.getAsJsonArray(phone) : new JsonArray();
	}

	static JsonObject coupon(ShopServer s, JsonObject member, String code) {
		for (JsonElement e : coupons(s, member)) {
			if (e.getAsJsonObject().get("couponCode").getAsString().equals(code) && !e.getAsJsonObject().has("used")) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail(305, "优惠券不可用");
	}

	/** The confirm-order page: selected lines, totals with full cut and freight, default address, usable coupons. */
	static JsonObject gotoOrder(ShopServer s, JsonObject member) {
		return gotoOrder(s, member, s.shop.cart(null, member.get("phone").getAsString()), "");
	}

	/** The page of these lines; kind starts the payOffId ("" cart, "B" buy now). */
	static JsonObject gotoOrder(ShopServer s, JsonObject member, JsonArray cart, String kind) {
		JsonArray items = new JsonArray();
		double skuTotal = 0, fullCutTotal = 0;
		int quantity = 0;
		String pmCode = null;
		StringBuilder payOff = new StringBuilder(kind);
		for (JsonElement e : cart) {
			JsonObject line = e.getAsJsonObject();
			if (!"y".equals(line.get("isSelected").getAsString())) {
				continue;
			}
			JsonObject p = s.shop.product(line.get("skuCode").getAsString());
			int n = line.get("pnum").getAsInt();
			JsonElement price = line.has("price") ? line.get("price") : p.get("priceNew");
			pmCode = line.has("pmCode") ? line.get("pmCode").getAsString() : pmCode;
			double sum = price.getAsDouble() * n;
			JsonObject it = new JsonObject();
			it.add("skuCode", p.get("skuCode"));
			it.add("skuName", p.get("name"));
			it.add("currentPrice", price);
			it.addProperty("currentPriceTotal", CartRoutes.money(sum));
			it.add("size", p.get("size"));
			it.add("color", p.get("color"));
			it.addProperty("requestedQty", n);
			it.add("imgPath", p.get("imgPath"));
			it.addProperty("isBuyBack", p.has("isBuyBack") ? p.get("isBuyBack").getAsString() : "n");
			items.add(it);
			skuTotal += sum;
			quantity += n;
			fullCutTotal += CartRoutes.fullCut(p) ? sum : 0;
			payOff.append(p.get("skuCode").getAsString()).append('x').append(n).append(';');
		}
		if (items.size() == 0) {
			throw new Fail(301, "请选择要购买的商品");
		}
		JsonObject rule = s.data.getAsJsonObject("fullCutRule"), freight = s.data.getAsJsonObject("freight");
		double cut = fullCutTotal >= rule.get("amount").getAsDouble() ? rule.get("cut").getAsDouble() : 0;
		double fee = skuTotal - cut >= freight.get("freeAmount").getAsDouble() ? 0 : freight.get("fee").getAsDouble();
		JsonObject o = new JsonObject();
		o.add("orderLineItems", items);
		o.addProperty("payOffId", Integer.toHexString(payOff.toString().hashCode()));
		o.addProperty("skuTotal", CartRoutes.money(skuTotal));
		o.addProperty("fullCutAmt", CartRoutes.money(cut));
		o.addProperty("freight", CartRoutes.money(fee));
		o.addProperty("totalActual", CartRoutes.money(skuTotal - cut + fee));
		o.addProperty("quantityTotal", quantity);
		// the keys the product checkout (PaySkuActivity) reads besides
		o.add("gotoOrderShops", items);
		o.addProperty("quantityTotalAll", quantity);
		double total = skuTotal - cut + fee;
		java.math.BigDecimal red = UserRoutes.balance(UserRoutes.packets(s, member));
		o.addProperty("canEpoints", integral(member));
		o.addProperty("epointsMoney", CartRoutes.money(Math.min(integral(member) / 100.0, total)));
		o.addProperty("redMoney", String.valueOf((int) Math.min(red.doubleValue(), total)));
		o.addProperty("allRedMoney", red.toPlainString());
		if (pmCode != null) {
			o.addProperty("pmCode", pmCode);
		}
		o.addProperty("redUrl", "");
		o.addProperty("city", "");
		o.addProperty("district", "");
		int usable = 0;
		for (JsonElement e : coupons(s, member)) {
			usable += e.getAsJsonObject().has("used") ? 0 : 1;
		}
		o.addProperty("usableCouponCount", usable);
		o.addProperty("defaultAddressId", "0");
		for (String k : new String[] { "contactor", "mobile", "province", "provinceName", "cityName", "districtName", "address" }) {
			o.addProperty(k, "");
		}
		for (JsonElement e : addresses(s, member)) {
			JsonObject a = e.getAsJsonObject();
			if ("y".equals(a.get("isDefault").getAsString())) {
				o.add("defaultAddressId", a.get("addressId"));
				o.add("contactor", a.get("name"));
				o.add("mobile", a.get("phone"));
				o.add("province", a.get("provinceId"));
				o.add("provinceName", a.get("provinceName"));
				o.add("cityName", a.get("cityName"));
				o.add("districtName", a.get("districtName"));
				o.add("address", a.get("addressInfo"));
			}
		}
		return o;
	}
}
