// Replacement shop server (test-side stand-in for the shop's HTTP API): product detail, variants, favourites, evaluations, share record.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class SkuRoutes {
	static void register(ShopServer s) {
		// getSkuInfo(visitKey, skuCode, productCode, color, size): keys memberId, marketSkuId, latitude, longitude, merchantCode
		s.route("/sku/skuDetail", r -> detail(s, s.shop.product(r.p("marketSkuId"))));
		// getSkuInfoCode(visitKey, skuCode, productCode, color, size): keys storeCellCode, memberId, skuId, callBackUrl, videoCallBackUrl;
		// data = the skuCode of the variant with that colour and size ("" = any), in stock
		s.route("/sku/skuCode", r -> {
			String productCode = r.p("skuId").isEmpty() ? s.shop.product(r.p("memberId")).get("productCode").getAsString() : r.p("skuId");
			for (JsonObject p : variants(s, productCode)) {
				if ((r.p("callBackUrl").isEmpty() || str(p, "color").equals(r.p("callBackUrl")))
						&& (r.p("videoCallBackUrl").isEmpty() || str(p, "size").equals(r.p("videoCallBackUrl")))
						&& p.get("stock").getAsInt() > 0) {
					return str(p, "skuCode");
				}
			}
			throw new Fail(102, "该规格暂无库存");
		});
		// getSkuIsCollect(sid, skuCode): keys memberId, productSkuId; data "y" / "n"
		s.route("/sku/isCollect", r -> favorites(s, r.p("memberId")).contains(new JsonPrimitive(r.p("productSkuId"))) ? "y" : "n");
		// getFavoritesAdd(sid, skuCode): keys memberId, productSkuId
		s.route("/favorites/addFavorites", r -> {
			JsonArray list = favorites(s, r.p("memberId"));
			String code = str(s.shop.product(r.p("productSkuId")), "skuCode");
			if (!list.contains(new JsonPrimitive(code))) {
				list.add(code);
			}
			return code;
		});
		// getFavoritesDelete(sid, skuCode): keys memberId, orderId
		s.route("/favorites/deleteFavorites", r -> {
			favorites(s, r.p("memberId")).remove(new JsonPrimitive(r.p("orderId")));
			return r.p("orderId");
		});
		// getFavoritesList(sid, page, size): keys memberId, page, Size; data = that page of [{skuCode,name,imgPath,priceNew}]
		s.route("/favorites/favoritesList", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : page(favorites(s, r.p("memberId")), r.p("page"), r.p("Size"))) {
				JsonObject p = s.shop.product(e.getAsString());
				JsonObject f = new JsonObject();
				for (String k : new String[] {"skuCode", "name", "imgPath", "priceNew"}) {
					f.add(k, p.get(k));
				}
				out.add(f);
			}
			return out;
		});
		// getSkuEvaluateList(skuCode, page, size): keys productSkuId, page, Size; data = that page of [{memberName,memberId,commentContent}]
		s.route("/sku/evaluateList", r -> page(evaluations(s, r.p("productSkuId")), r.p("page"), r.p("Size")));
		// getRecordShare(sid, skuCode, ""): keys code, code1, productSkuId; recorded in "shares"; data {titleUrl,title,text}
		s.route("/sku/skuShare.do", r -> {
			JsonObject p = s.shop.product(r.p("code1"));
			JsonObject rec = new JsonObject();
			rec.addProperty("skuCode", str(p, "skuCode"));
			rec.addProperty("phone", r.p("code").isEmpty() ? "" : s.shop.member(r.p("code")).get("phone").getAsString());
			s.data.getAsJsonArray("shares").add(rec);
			JsonObject d = new JsonObject();
			d.addProperty("titleUrl", s.appUrl() + "/sku/skuDetail?marketSkuId=" + str(p, "skuCode"));
			d.addProperty("title", str(p, "name"));
			d.addProperty("text", str(p, "description"));
			return d;
		});
		// pictures: a plain PNG, one colour per name
		s.route("/img/", r -> {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			int rgb = 0x808080 | (r.path.hashCode() & 0x7F7F7F);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "png", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return new ShopServer.Raw(out.toByteArray(), "image/png");
		});
	}

	/** The detail of one product: its fields, its variants' colours and sizes, pictures, first comment and related products. */
	private static JsonObject detail(ShopServer s, JsonObject p) {
		String code = str(p, "skuCode");
		JsonObject d = new JsonObject();
		for (String k : new String[] {"productCode", "name", "priceOld", "priceNew", "priceVip", "description", "isMemberSku",
				"timeLimitFlag", "fullCutFlag", "size"}) {
			d.addProperty(k, str(p, k));
		}
		d.addProperty("quotaNum", p.get("quotaNum").getAsInt());
		d.addProperty("salesVolume", p.get("salesVolume").getAsInt());
		d.addProperty("isBuyBack", p.has("isBuyBack") ? str(p, "isBuyBack") : "n");
		JsonArray comments = evaluations(s, code);
		JsonObject comment = new JsonObject();
		comment.addProperty("commentContent", comments.size() == 0 ? "" : str(comments.get(0).getAsJsonObject(), "commentContent"));
		d.add("memberComment", comment);
		JsonObject selected = new JsonObject();
		selected.addProperty("skuCode", code);
		selected.addProperty("color", str(p, "color"));
		selected.addProperty("availableQty", String.valueOf(p.get("stock").getAsInt()));
		selected.addProperty("size", str(p, "size"));
		d.add("selectedSku", selected);
		JsonArray images = new JsonArray();
		images.add(s.appUrl() + "/img/" + code + "-1.png");
		images.add(s.appUrl() + "/img/" + code + "-2.png");
		d.add("skuImages", images);
		JsonArray sizes = new JsonArray();
		JsonArray colors = new JsonArray();
		for (JsonObject v : variants(s, str(p, "productCode"))) {
			if (!sizes.contains(v.get("size"))) {
				sizes.add(v.get("size"));
			}
			if (!colors.contains(v.get("color"))) {
				colors.add(v.get("color"));
			}
		}
		d.add("sizeList", sizes);
		d.add("colorList", colors);
		JsonObject graphic = new JsonObject();
		graphic.addProperty("url", s.appUrl() + "/img/" + code + "-detail.png");
		graphic.addProperty("height", 400);
		JsonArray graphics = new JsonArray();
		graphics.add(graphic);
		d.add("graphicDetails", graphics);
		JsonArray attr = new JsonArray();
		for (String[] a : new String[][] {{"规格", "size"}, {"颜色", "color"}}) {
			JsonObject o = new JsonObject();
			o.addProperty("name", a[0]);
			o.addProperty("value", str(p, a[1]));
			attr.add(o);
		}
		d.add("attr", attr);
		// related: the other products of the same category
		JsonArray links = new JsonArray();
		for (JsonElement e : s.data.getAsJsonArray("products")) {
			JsonObject o = e.getAsJsonObject();
			if (str(o, "categoryCode").equals(str(p, "categoryCode")) && !str(o, "productCode").equals(str(p, "productCode"))) {
				JsonObject l = new JsonObject();
				for (String k : new String[] {"name", "skuCode", "imgPath", "priceNew", "priceOld", "priceVip", "isMemberSku", "color", "size"}) {
					l.addProperty(k, str(o, k));
				}
				l.addProperty("hasGift", "n");
				l.addProperty("commentCount", evaluations(s, str(o, "skuCode")).size());
				links.add(l);
			}
		}
		d.add("linkSkus", links);
		return d;
	}

	/** The products (variants) sharing this productCode. */
	private static List<JsonObject> variants(ShopServer s, String productCode) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : s.data.getAsJsonArray("products")) {
			if (str(e.getAsJsonObject(), "productCode").equals(productCode)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** data "favorites": the favourite skuCodes of the logged-in member (Fail 201 when not logged in). */
	private static JsonArray favorites(ShopServer s, String sid) {
		String phone = s.shop.member(sid).get("phone").getAsString();
		JsonObject all = s.data.getAsJsonObject("favorites");
		if (!all.has(phone)) {
			all.add(phone, new JsonArray());
		}
		return all.getAsJsonArray(phone);
	}

	/** data "evaluations": the evaluations of one sku. */
	private static JsonArray evaluations(ShopServer s, String skuCode) {
		JsonObject all = s.data.getAsJsonObject("evaluations");
		return all.has(skuCode) ? all.getAsJsonArray(skuCode) : new JsonArray();
	}

	/** Page (from 1) of the given size. */
	private static JsonArray page(JsonArray all, String page, String size) {
		int n = size.isEmpty() ? 10 : Integer.parseInt(size);
		int from = ((page.isEmpty() ? 1 : Integer.parseInt(page)) - 1) * n;
		JsonArray out = new JsonArray();
		for (int i = Math.max(from, 0); i < all.size() && i < from + n; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private static String str(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}
}
