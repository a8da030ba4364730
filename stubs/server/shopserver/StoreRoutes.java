// Replacement shop server (test-side stand-in for the shop's HTTP API): community stores (areas, cells by place and distance, browse history, store checkout, the apply-to-open page) and promotions (full-cut page, one-yuan buy).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class StoreRoutes {
	static void register(ShopServer s) {
		// getStoreCategoryList(): data = {banner:[{picturePath,url}], categoryList:[{name,code}]}
		s.route("/storeCategory/storeCategoryList", r -> s.data.get("storeCategories"));
		// the apply-to-open page (the banner's url): a plain form that posts to getApplyForOpen's path
		s.route("/store/toOpenShop", r -> openShopPage(s, ""));
		// the form's name and dcellPhoneNumber go to data "shopApplications"; an empty field gets the form again with a
		// message, else a page with the ?method=backApp link on which ApplyOpenShopActivity closes
		s.route("/store/applyForOpent", r -> {
			if (r.p("name").trim().isEmpty() || r.p("dcellPhoneNumber").trim().isEmpty()) {
				return openShopPage(s, "请填写姓名和手机号");
			}
			JsonObject a = new JsonObject();
			a.addProperty("name", r.p("name").trim());
			a.addProperty("phone", r.p("dcellPhoneNumber").trim());
			s.data.getAsJsonArray("shopApplications").add(a);
			return page("<p>申请已提交</p><a href=\"" + s.appUrl() + "/store/toOpenShop?method=backApp\">返回</a>");
		});

		// getProvinceList() / getCityList(province: key firstLvId) / getCountryList(city: key countryId)
		s.route("/store/position/getProvinceList", r -> areas(s, ""));
		s.route("/store/position/getCityList", r -> areas(s, need(r.p("firstLvId"))));
		s.route("/store/position/getCountryList", r -> areas(s, need(r.p("countryId"))));
		// getStoreCellList(district: key provinceCode): the district's cells with their stores
		s.route("/store/position/getStoreCellList", r -> {
			String district = need(r.p("provinceCode"));
			JsonArray out = new JsonArray();
			for (JsonElement e : s.data.getAsJsonArray("storeCells")) {
				if (e.getAsJsonObject().get("countryCode").getAsString().equals(district)) {
					out.add(cell(s, e.getAsJsonObject()));
				}
			}
			return out;
		});

		// getStoreSearchCell(keyword: key storeCellCode): cells whose name, store name or address holds the keyword
		s.route("/store/position/searchCell", r -> {
			String key = r.p("storeCellCode").trim();
			if (key.isEmpty()) {
				throw new Fail(100, "请输入要搜索的内容");
			}
			JsonArray out = new JsonArray();
			for (JsonElement e : s.data.getAsJsonArray("storeCells")) {
				JsonObject c = cell(s, e.getAsJsonObject());
				if ((c.get("cellName").getAsString() + c.get("storeName").getAsString() + c.get("memo").getAsString()).contains(key)) {
					out.add(c);
				}
			}
			return out;
		});

		// getBrowesHistoryStoreList(json {"sid"}: key page, mac: key browesKind): the member's visited cells, newest first
		s.route("/browesHistory/browesStoreList", r -> {
			JsonObject req = signed(r.p("page"), r.p("browesKind"));
			String phone = s.shop.member(req.has("sid") ? req.get("sid").getAsString() : "").get("phone").getAsString();
			JsonArray out = new JsonArray();
			JsonElement codes = s.data.getAsJsonObject("storeBrowseHistory").get(phone);
			if (codes != null) {
				for (JsonElement code : codes.getAsJsonArray()) {
					out.add(cell(s, find(s.data.getAsJsonArray("storeCells"), "cellCode", code.getAsString())));
				}
			}
			return out;
		});

		// getLocationCellList(json {longitude,latitude,typeCode}: key latitude, mac: key longitude):
		// the cells within 5 km whose store serves the type (any type when typeCode is empty), nearest first
		s.route("/store/position/load", r -> {
			JsonObject req = signed(r.p("latitude"), r.p("longitude"));
			double lon, lat;
			try {
				lon = Double.parseDouble(req.get("longitude").getAsString());
				lat = Double.parseDouble(req.get("latitude").getAsString());
			} catch (Exception e) {
				throw new Fail(102, "未获取到您的位置，请开启定位后重试");
			}
			String type = req.has("typeCode") && !req.get("typeCode").isJsonNull() ? req.get("typeCode").getAsString() : "";
			List<JsonObject> near = new ArrayList<JsonObject>();
			for (JsonElement e : s.data.getAsJsonArray("storeCells")) {
				JsonObject c = e.getAsJsonObject();
				JsonObject store = find(s.data.getAsJsonArray("stores"), "storeCode", c.get("storeCode").getAsString());
				double m = meters(lat, lon, c.get("latitude").getAsDouble(), c.get("longitude").getAsDouble());
				if (m <= 5000 && (type.isEmpty() || store.getAsJsonArray("types").toString().contains("\"" + type + "\""))) {
					JsonObject o = new JsonObject();
					o.addProperty("cellName", c.get("cellName").getAsString());
					o.addProperty("storeCode", c.get("storeCode").getAsString());
					o.addProperty("memo", c.get("memo").getAsString());
					o.addProperty("meters", m);
					o.addProperty("distance", m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", m / 1000));
					near.add(o);
				}
			}
			near.sort((a, b) -> Double.compare(a.get("meters").getAsDouble(), b.get("meters").getAsDouble()));
			JsonArray out = new JsonArray();
			for (JsonObject o : near) {
				o.remove("meters");
				out.add(o);
			}
			return out;
		});

		// getPayStoreCart(storeCode: key memberId, sid: key storeCellCode): checkout of the member's selected cart lines at that store
		s.route("/store/order/gotoOrder", r -> {
			JsonObject member = s.shop.member(r.p("storeCellCode"));
			JsonObject store = find(s.data.getAsJsonArray("stores"), "storeCode", r.p("memberId"));
			JsonArray lines = new JsonArray();
			BigDecimal goods = BigDecimal.ZERO;
			for (JsonElement e : s.shop.cart(r.p("storeCellCode"), "", r.p("memberId"))) {
				JsonObject c = e.getAsJsonObject();
				if ("y".equals(c.get("isSelected").getAsString())) {
					JsonObject p = s.shop.product(c.get("skuCode").getAsString());
					JsonObject line = new JsonObject();
					line.addProperty("skuCode", p.get("skuCode").getAsString());
					line.addProperty("skuName", p.get("name").getAsString());
					line.addProperty("currentPrice", p.get("priceNew").getAsString());
					line.addProperty("requestedQty", c.get("pnum").getAsString());
					lines.add(line);
					goods = goods.add(new BigDecimal(p.get("priceNew").getAsString()).multiply(new BigDecimal(c.get("pnum").getAsInt())));
				}
			}
			if (lines.size() == 0) {
				throw new Fail(100, "请先选择要结算的商品");
			}
			BigDecimal freight = freight(store, goods);
			JsonObject cell = cell(s, find(s.data.getAsJsonArray("storeCells"), "storeCode", store.get("storeCode").getAsString()));
			JsonObject pay = new JsonObject();
			pay.addProperty("payOffId", "PO" + (s.data.getAsJsonArray("storeOrders").size() + 1) + "-" + System.nanoTime());
			pay.addProperty("phone", member.get("phone").getAsString());
			pay.addProperty("storeCode", store.get("storeCode").getAsString());
			pay.add("orderLineItems", lines);
			pay.addProperty("totalActual", goods.add(freight).setScale(2).toPlainString());
			payOffs(s).add(pay.get("payOffId").getAsString(), pay);

			JsonObject out = new JsonObject();
			// the contact of the member's last store order ("" before the first)
			for (String k : new String[] { "contactor", "mobile", "address" }) {
				out.addProperty(k, member.has("store_" + k) ? member.get("store_" + k).getAsString() : "");
			}
			for (String k : new String[] { "provinceName", "cityName", "countryName", "cellName" }) {
				out.add(k, cell.get(k));
			}
			out.add("orderLineItems", lines);
			out.add("payOffId", pay.get("payOffId"));
			JsonObject config = new JsonObject();
			config.addProperty("freightAmount", freight.signum() == 0 ? "0" : freight.toPlainString());
			config.add("freeFreightAmount", store.get("freeFreightAmount"));
			config.add("shopHours", store.get("shopHours"));
			out.add("storeConfig", config);
			out.add("totalActual", pay.get("totalActual"));
			return out;
		});

		// getStoreCreatOrder(sid, payOffId, storeCode, "1", name, phone, address, memo, sendDate, registrationID) under the keys
		// memberId, storeCellCode, addressId, remark, payType, deliveryType, deliveryTime, couponCode, redEnvlopeId, price;
		// data = the new order's code; the ordered lines leave the cart
		s.route("/store/order/createOrder", r -> {
			JsonObject member = s.shop.member(r.p("memberId"));
			JsonObject pay = payOffs(s).has(r.p("storeCellCode")) ? payOffs(s).getAsJsonObject(r.p("storeCellCode")) : null;
			if (pay == null || !pay.get("phone").equals(member.get("phone")) || !pay.get("storeCode").getAsString().equals(r.p("addressId"))) {
				throw new Fail(100, "结算信息已失效，请重新结算");
			}
			if (r.p("payType").trim().isEmpty() || !r.p("deliveryType").matches("^1\\d{10}$") || r.p("deliveryTime").trim().isEmpty()) {
				throw new Fail(100, "请填写收货人、手机号和详细地址");
			}
			if (!r.p("redEnvlopeId").matches("1[123]")) {
				throw new Fail(100, "请选择送货时间");
			}
			payOffs(s).remove(r.p("storeCellCode"));
			JsonArray cart = s.shop.cart(r.p("memberId"), "", pay.get("storeCode").getAsString());
			for (int i = cart.size() - 1; i >= 0; i--) {
				if ("y".equals(cart.get(i).getAsJsonObject().get("isSelected").getAsString())) {
					cart.remove(i);
				}
			}
			member.addProperty("store_contactor", r.p("payType"));
			member.addProperty("store_mobile", r.p("deliveryType"));
			member.addProperty("store_address", r.p("deliveryTime"));
			JsonArray orders = s.data.getAsJsonArray("storeOrders");
			JsonObject order = pay.deepCopy();
			order.remove("payOffId");
			order.addProperty("orderCode", "SO" + String.format("%06d", orders.size() + 1));
			order.addProperty("contactor", r.p("payType"));
			order.addProperty("mobile", r.p("deliveryType"));
			order.addProperty("address", r.p("deliveryTime"));
			order.addProperty("memo", r.p("couponCode"));
			order.addProperty("sendDate", r.p("redEnvlopeId"));
			order.addProperty("status", "unpaid");
			orders.add(order);
			return order.get("orderCode").getAsString();
		});

		// getDoubleYyActivity(sid: key code): the full-cut page; each floor lists the products of its categories
		s.route("/activity/fullCut/index", r -> {
			JsonObject page = s.data.getAsJsonObject("fullCut").deepCopy();
			for (JsonElement a : page.getAsJsonArray("areas")) {
				JsonArray skus = new JsonArray();
				for (JsonElement e : s.data.getAsJsonArray("products")) {
					JsonObject p = e.getAsJsonObject();
					if (a.getAsJsonObject().getAsJsonArray("categoryCodes").contains(p.get("categoryCode"))) {
						JsonObject sku = new JsonObject();
						for (String k : new String[] { "name", "skuCode", "imgPath", "priceNew", "color", "size", "productCode" }) {
							sku.add(k, p.get(k));
						}
						sku.addProperty("hasGift", p.has("hasGift") ? p.get("hasGift").getAsString() : "n");
						sku.addProperty("commentCount", p.has("commentCount") ? p.get("commentCount").getAsInt() : 0);
						skus.add(sku);
					}
				}
				a.getAsJsonObject().remove("categoryCodes");
				a.getAsJsonObject().add("skuList", skus);
			}
			return page;
		});

		// getComeMooncakeWishes(sid: key self): 120 + the promotion's items; 105 outside its time; 100 when it has no items
		s.route("/sku/promotions/wishes.do", r -> {
			JsonObject pm = promotion(s);
			JsonArray out = new JsonArray();
			for (JsonElement e : pm.getAsJsonArray("items")) {
				JsonObject i = e.getAsJsonObject();
				JsonObject p = s.shop.product(i.get("skuCode").getAsString());
				JsonObject o = new JsonObject();
				o.add("pmCode", i.get("pmCode"));
				o.add("skuCode", i.get("skuCode"));
				o.add("skuName", p.get("name"));
				o.add("overNum", i.get("overNum"));
				o.add("imgPath", p.get("imgPath"));
				o.add("salesPrice", i.get("salesPrice"));
				o.add("origPrice", p.get("priceNew"));
				out.add(o);
			}
			if (out.size() == 0) {
				throw new Fail(100, "暂无活动商品");
			}
			throw new Fail(120, "ok", out);
		});

		// getMooncakeSkuNowbuy(sid: key memberId, pmCode: key merchantId, skuCode: key productSkuId):
		// 201 not logged in; 105 outside the time; 101 no such item; 103 sold out; 300 one per member; 0 reserved
		s.route("/sku/promotions/nowBuy.do", r -> {
			JsonObject pm = promotion(s);
			String phone = s.shop.member(r.p("memberId")).get("phone").getAsString();
			JsonObject item = null;
			for (JsonElement e : pm.getAsJsonArray("items")) {
				JsonObject i = e.getAsJsonObject();
				if (i.get("pmCode").getAsString().equals(r.p("merchantId")) && i.get("skuCode").getAsString().equals(r.p("productSkuId"))) {
					item = i;
				}
			}
			if (item == null) {
				throw new Fail(101, "活动商品不存在");
			}
			if (item.get("overNum").getAsInt() <= 0) {
				throw new Fail(103, "该商品已抢光");
			}
			JsonObject buyers = pm.getAsJsonObject("buyers");
			if (buyers.has(phone)) {
				throw new Fail(300, "每人限抢一件，您已参加过本活动");
			}
			item.addProperty("overNum", item.get("overNum").getAsInt() - 1);
			buyers.addProperty(phone, item.get("pmCode").getAsString());
			return "";
		});
	}

	/** The apply-to-open form, under a message ("" for none). */
	private static ShopServer.Raw openShopPage(ShopServer s, String message) {
		return page("<p>" + message + "</p><form method=\"post\" action=\"" + s.appUrl() + "/store/applyForOpent\">"
				+ "姓名 <input name=\"name\"><br>手机号 <input name=\"dcellPhoneNumber\"><br><input type=\"submit\" value=\"申请开店\"></form>");
	}

	private static ShopServer.Raw page(String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>申请开店</title></head><body>" + body + "</body></html>";
		return new ShopServer.Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
	}

	/** The promotion while it runs, else Fail 105. */
	private static JsonObject promotion(ShopServer s) {
		JsonObject pm = s.data.getAsJsonObject("promotions");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		if (now.compareTo(pm.get("start").getAsString()) < 0 || now.compareTo(pm.get("end").getAsString()) > 0) {
			throw new Fail(105, "不在活动时间范围");
		}
		return pm;
	}

	/** Areas whose parent is this code ("" = provinces), as {name, code}; Fail 100 for an unknown parent. */
	private static JsonArray areas(ShopServer s, String parent) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("areas")) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("parent").getAsString().equals(parent)) {
				JsonObject o = new JsonObject();
				o.add("name", a.get("name"));
				o.add("code", a.get("code"));
				out.add(o);
			}
		}
		if (out.size() == 0 && !parent.isEmpty() && find(s.data.getAsJsonArray("areas"), "code", parent) == null) {
			throw new Fail(100, "地区不存在");
		}
		return out;
	}

	/** A cell as the app's StoreList: cell, store and the names of its district, city and province. */
	private static JsonObject cell(ShopServer s, JsonObject c) {
		JsonArray areas = s.data.getAsJsonArray("areas");
		JsonObject district = find(areas, "code", c.get("countryCode").getAsString());
		JsonObject city = find(areas, "code", district.get("parent").getAsString());
		JsonObject province = find(areas, "code", city.get("parent").getAsString());
		JsonObject store = find(s.data.getAsJsonArray("stores"), "storeCode", c.get("storeCode").getAsString());
		JsonObject o = new JsonObject();
		for (String k : new String[] { "cellCode", "cellName", "storeCode", "storeStatus", "memo" }) {
			o.add(k, c.get(k));
		}
		o.add("storeName", store.get("storeName"));
		o.add("cityCode", city.get("code"));
		o.add("provinceName", province.get("name"));
		o.add("cityName", city.get("name"));
		o.add("countryName", district.get("name"));
		return o;
	}

	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		if (key.equals("code")) {
			return null;
		}
		throw new Fail(100, "门店不存在");
	}

	private static String need(String code) {
		if (code.isEmpty()) {
			throw new Fail(100, "缺少地区编码");
		}
		return code;
	}

	/** The request JSON after checking its MAC (lower-case hex MD5 of the JSON text), else Fail 102. */
	private static JsonObject signed(String json, String mac) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(json.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			if (!sb.toString().equals(mac)) {
				throw new Fail(102, "签名错误");
			}
			return JsonParser.parseString(json).getAsJsonObject();
		} catch (Fail f) {
			throw f;
		} catch (Exception e) {
			throw new Fail(102, "请求格式错误");
		}
	}

	/** Store freight: free from the store's threshold on ("0" = never charged). */
	private static BigDecimal freight(JsonObject store, BigDecimal goods) {
		BigDecimal fee = new BigDecimal(store.get("freightAmount").getAsString());
		BigDecimal free = new BigDecimal(store.get("freeFreightAmount").getAsString());
		return free.signum() > 0 && goods.compareTo(free) >= 0 ? BigDecimal.ZERO : fee;
	}

	/** Open store checkouts by payOffId (state only, not seeded). */
	private static JsonObject payOffs(ShopServer s) {
		if (!s.data.has("storePayOffs")) {
			s.data.add("storePayOffs", new JsonObject());
		}
		return s.data.getAsJsonObject("storePayOffs");
	}

	/** Great-circle distance in metres. */
	private static double meters(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
