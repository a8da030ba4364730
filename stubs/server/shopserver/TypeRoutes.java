// Replacement shop server (test-side stand-in for the shop's HTTP API): categories, search and product lists, browse history.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Lists are pages of data "products" (page from 1; an empty array after the last page).
 * Sections: "categories" (the tree: top -> child {name, logoUrl, code} -> leaf {name, code}; a product's
 * categoryCode is a leaf code), "storeCategoryTrees" (store code -> tree), "brands", "labels" (code ->
 * {name, skuCodes}), "browseHistories" (phone -> [{skuCode, browseTime}], newest first).
 */
class TypeRoutes {
	static void register(ShopServer s) {
		s.route("/home/categoryList.do", r -> s.data.get("categories"));
		// getStoreTypeList(storeCode): key code
		s.route("/store/sku/getCategoryList", r -> {
			JsonElement tree = s.data.getAsJsonObject("storeCategoryTrees").get(r.p("code"));
			if (tree == null) {
				throw new Fail(100, "店铺不存在");
			}
			return tree;
		});
		// getTypeCategorySkuList(code, page, pageSize): keys type, orderBy, province;
		// getTypeCategorySkuListSearch(code, page, name): keys type, orderBy, keyWord (10 a page)
		s.route("/sku/categorySkuList", r -> {
			String name = r.p("keyWord");
			return page(filter(s, p -> inCategory(s, p, r.p("type")) && p.get("name").getAsString().contains(name)),
					r.p("orderBy"), r.p("province"));
		});
		// getSkuListType(code, page, pageSize, ...): a code of any level
		s.route("/sku/skuListByCategory", r -> page(filter(s, p -> inCategory(s, p, r.p("type"))), r.p("page"), r.p("pageSize")));
		// getSkuListSearch(keyword, page, pageSize): name or brand name contains the keyword
		s.route("/sku/search", r -> {
			String key = r.p("keyword").trim();
			if (key.isEmpty()) {
				throw new Fail(102, "请输入要搜索的内容");
			}
			return page(filter(s, p -> p.get("name").getAsString().contains(key) || brandName(s, p).contains(key)),
					r.p("page"), r.p("pageSize"));
		});
		// getSkuListBrand(brandId, page, pageSize, sortParam, sortType): keys type, brands, type_trend, page, pageSize.
		// sortParam 2 = default order, 3 = sales, 4 = price (sortType 5 rising, 6 falling)
		s.route("/sku/brandSkuList", r -> {
			List<JsonObject> list = filter(s, p -> p.get("brandId").getAsString().equals(r.p("type")));
			if ("3".equals(r.p("page"))) {
				list.sort(Comparator.comparingInt((JsonObject p) -> p.get("salesVolume").getAsInt()).reversed());
			} else if ("4".equals(r.p("page"))) {
				Comparator<JsonObject> price = Comparator.comparingDouble(p -> num(p, "priceNew"));
				list.sort("5".equals(r.p("pageSize")) ? price : price.reversed());
			}
			return page(list, r.p("brands"), r.p("type_trend"));
		});
		// getSkuListLabel(labelCode, page, pageSize): keys type, orderBy, keyWord
		s.route("/home/findSkuByLable", r -> page(label(s, r.p("type")), r.p("orderBy"), r.p("keyWord")));
		// getVipSkuListLabel(categoryCode, page, pageSize), same keys: the category's VIP-priced products, as /vip/sku/index
		s.route("/vip/sku/more", r -> page(filter(s, p -> p.get("categoryCode").getAsString().equals(r.p("type"))
				&& p.has("priceVip") && !p.get("priceVip").getAsString().isEmpty()), r.p("orderBy"), r.p("keyWord")));
		// getSkuListDiscount(type, memberId, page, pageSize): the label's products (all when type has no label)
		// that cost less than before, biggest discount first
		s.route("/home/discountSkuList", r -> {
			JsonObject labels = s.data.getAsJsonObject("labels");
			List<JsonObject> list = labels.has(r.p("type")) ? label(s, r.p("type")) : filter(s, p -> true);
			list.removeIf(p -> p.get("priceOld").getAsString().isEmpty() || num(p, "priceNew") >= num(p, "priceOld"));
			list.sort(Comparator.comparingDouble(p -> num(p, "priceNew") / num(p, "priceOld")));
			return page(list, r.p("page"), r.p("pageSize"));
		});
		// getSkuListMyfoot(sid, page, size): keys memberId, page, Size; login needed
		s.route("/sku/skuBrowseHistories", r -> {
			JsonArray history = histories(s, s.shop.member(r.p("memberId")));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : history) {
				JsonObject p = s.shop.product(e.getAsJsonObject().get("skuCode").getAsString()).deepCopy();
				p.add("browseTime", e.getAsJsonObject().get("browseTime"));
				list.add(p);
			}
			return page(list, r.p("page"), r.p("Size"));
		});
	}

	private static JsonArray histories(ShopServer s, JsonObject member) {
		JsonObject all = s.data.getAsJsonObject("browseHistories");
		String phone = member.get("phone").getAsString();
		if (!all.has(phone)) {
			all.add(phone, new JsonArray());
		}
		return all.getAsJsonArray(phone);
	}

	private static List<JsonObject> filter(ShopServer s, Predicate<JsonObject> keep) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : s.data.getAsJsonArray("products")) {
			if (keep.test(e.getAsJsonObject())) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** The products of a label, in the label's order; Fail 100 for an unknown label. */
	private static List<JsonObject> label(ShopServer s, String code) {
		JsonObject label = s.data.getAsJsonObject("labels").getAsJsonObject(code);
		if (label == null) {
			throw new Fail(100, "专区不存在");
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : label.getAsJsonArray("skuCodes")) {
			list.add(s.shop.product(e.getAsString()));
		}
		return list;
	}

	/** Whether the product's leaf category is code or lies under the category code ("" = every product). */
	private static boolean inCategory(ShopServer s, JsonObject product, String code) {
		String leaf = product.get("categoryCode").getAsString();
		if (code.isEmpty() || code.equals(leaf)) {
			return true;
		}
		for (JsonElement top : s.data.getAsJsonArray("categories")) {
			for (JsonElement child : top.getAsJsonObject().getAsJsonArray("childCategory")) {
				if (code.equals(child.getAsJsonObject().get("code").getAsString())) {
					for (JsonElement l : child.getAsJsonObject().getAsJsonArray("childCategory")) {
						if (leaf.equals(l.getAsJsonObject().get("code").getAsString())) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private static String brandName(ShopServer s, JsonObject product) {
		for (JsonElement b : s.data.getAsJsonArray("brands")) {
			if (b.getAsJsonObject().get("brandId").getAsString().equals(product.get("brandId").getAsString())) {
				return b.getAsJsonObject().get("name").getAsString();
			}
		}
		return "";
	}

	private static double num(JsonObject p, String key) {
		return Double.parseDouble(p.get(key).getAsString());
	}

	/** Page page (from 1, default 1) of size (default 10). */
	private static JsonArray page(List<JsonObject> list, String page, String size) {
		int n = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
		int k = size.matches("\\d+") && !"0".equals(size) ? Integer.parseInt(size) : 10;
		JsonArray out = new JsonArray();
		for (int i = (n - 1) * k; i < Math.min(list.size(), n * k); i++) {
			out.add(list.get(i));
		}
		return out;
	}
}
