// Replacement shop server (test-side stand-in for the shop's HTTP API): pay-info requests and the order list and its state changes.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Serves payment-info and order-list routes over the orders array in s.data. payable and orderInfo
 * match the order's phone against the member's, and payable admits only order_status 1. The pay
 * replies carry fixed merchant ids and a sign built from String.hashCode. move changes status only
 * from the expected state and fails with 504 otherwise, and delete needs status 4 or more. The
 * list walks orders newest first, ten per page.
 */
class PayRoutes {
	/** order_status: 1 unpaid, 2 paid (to ship), 3 shipped (to receive), 4 received (to evaluate), 5 cancelled */
	static void register(ShopServer s) {
		// getAliPayInfo(orderCode, "1", type, sid): keys orderid, tradeToken
		s.route("/appzfb/alipaymodel.do", r -> {
			JsonObject o = payable(s, r.p("orderid"), r.p("tradeToken"));
			JsonObject a = new JsonObject();
			a.addProperty("partner", "2088000000000000");
			a.addProperty("seller_id", "pay@shop.example");
			a.add("out_trade_no", o.get("code"));
			a.addProperty("subject", "订单" + o.get("code").getAsString());
			a.addProperty("body", o.getAsJsonArray("items").size() + "件商品");
			a.add("total_fee", o.get("total_actual"));
			a.addProperty("notify_url", s.payUrl() + "/appzfb/notify");
			a.addProperty("service", "mobile.securitypay.pay");
			a.addProperty("payment_type", "1");
			a.addProperty("_input_charset", "utf-8");
			a.addProperty("it_b_pay", "30m");
			a.addProperty("sign", Integer.toHexString((o.get("code").getAsString() + o.get("total_actual").getAsString()).hashCode()));
			return a;
		});
		// getWXPayInfo(orderCode, sid): keys orderId, tradeToken
		s.route("/appwx/getprepayid.do", r -> {
			JsonObject o = payable(s, r.p("orderId"), r.p("tradeToken"));
			JsonObject w = new JsonObject();
			w.addProperty("prepayid", "wx" + o.get("code").getAsString());
			w.addProperty("appid", "wxappid");
			w.addProperty("noncestr", Long.toHexString(System.nanoTime()));
			w.addProperty("package", "Sign=WXPay");
			w.addProperty("partnerid", "1900000000");
			w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			w.addProperty("sign", Integer.toHexString(w.get("prepayid").getAsString().hashCode()));
			return w;
		});
		// getUnionpayPayInfo(orderCode, sid): keys orderid, memberId; data = the transaction number
		s.route("/appunion/tn.do", r -> "tn" + payable(s, r.p("orderid"), r.p("memberId")).get("code").getAsString());
		// getOrderAll("sid,tab,page"): tab 0 all, 1..4 = order_status; 10 a page
		s.route("/order/orderList", r -> {
			String[] q = r.p("page").split(",");
			String phone = s.shop.member(q[0]).get("phone").getAsString();
			int tab = Integer.parseInt(q[1]), page = Integer.parseInt(q[2]);
			JsonArray out = new JsonArray();
			int n = 0;
			JsonArray orders = s.data.getAsJsonArray("orders");
			for (int i = orders.size() - 1; i >= 0; i--) {
				JsonObject o = orders.get(i).getAsJsonObject();
				if (o.get("phone").getAsString().equals(phone) && (tab == 0 || o.get("order_status").getAsInt() == tab)
						&& n++ >= (page - 1) * 10 && out.size() < 10) {
					JsonObject item = new JsonObject();
					for (String k : new String[] { "code", "create_time", "total_actual", "order_status" }) {
						item.add(k, o.get(k));
					}
					item.add("id", o.get("code"));
					out.add(item);
				}
			}
			return out;
		});
		// getOrderInfo(sid, orderCode): keys memberId, orderId
		s.route("/order/orderInfo.do", r -> {
			JsonObject o = order(s, r.p("orderId"));
			if (!o.get("phone").getAsString().equals(s.shop.member(r.p("memberId")).get("phone").getAsString())) {
				throw new Fail(502, "订单不存在");
			}
			JsonObject a = o.getAsJsonObject("address");
			JsonObject info = new JsonObject();
			for (String k : new String[] { "code", "create_time", "total_actual", "order_status" }) {
				info.add(k, o.get(k));
			}
			info.add("id", o.get("code"));
			info.add("receiver", a.get("name"));
			info.add("receiver_mobile", a.get("phone"));
			info.addProperty("address", a.get("provinceName").getAsString() + a.get("cityName").getAsString()
					+ a.get("districtName").getAsString() + a.get("addressInfo").getAsString());
			info.add("actual_transfer_fee", o.get("freight"));
			JsonArray items = new JsonArray();
			for (JsonElement e : o.getAsJsonArray("items")) {
				JsonObject it = e.getAsJsonObject(), x = new JsonObject();
				x.add("sku_code", it.get("skuCode"));
				x.add("sku_name", it.get("skuName"));
				x.addProperty("quantity", it.get("requestedQty").getAsString());
				x.add("unit_price", it.get("currentPrice"));
				items.add(x);
			}
			info.add("items", items);
			return info;
		});
		// state changes by order code (key orderId); data = the message shown
		s.route("/order/cancelOrder", r -> move(s, r.p("orderId"), 1, 5, "订单已取消"));
		s.route("/order/confirmReceipt.do", r -> move(s, r.p("orderId"), 3, 4, "已确认收货"));
		s.route("/order/remindDelivery.do", r -> move(s, r.p("orderId"), 2, 2, "已提醒卖家发货"));
		s.route("/order/deleteOrder.do", r -> {
			JsonObject o = order(s, r.p("orderId"));
			if (o.get("order_status").getAsInt() < 4) {
				throw new Fail(503, "该订单不能删除");
			}
			s.data.getAsJsonArray("orders").remove(o);
			return "订单已删除";
		});
	}

	static JsonObject order(ShopServer s, String code) {
		for (JsonElement e : s.data.getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail(502, "订单不存在");
	}

	/** The member's unpaid order; a paid or cancelled one can't be paid (again). */
	static JsonObject payable(ShopServer s, String code, String sid) {
		JsonObject o = order(s, code);
		if (!o.get("phone").getAsString().equals(s.shop.member(sid).get("phone").getAsString())) {
			throw new Fail(502, "订单不存在");
		}
		if (o.get("order_status").getAsInt() != 1) {
			throw new Fail(501, "订单已支付或已关闭");
		}
		return o;
	}

	private static String move(ShopServer s, String code, int from, int to, String msg) {
		JsonObject o = order(s, code);
		if (o.get("order_status").getAsInt() != from) {
			throw new Fail(504, "订单状态已变化");
		}
		o.addProperty("order_status", to);
		return msg;
	}
}
