/*
 * Public-field store item with image URLs, a name, a current price, inventory and a code; the
 * price and inventory are kept as text.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.List;

/**
 * 门店商品(加入购物车对话框)
 */
public class StoreSkuList {
	public List<String> imgUrls;
	public String name;
	public String currentPrice;
	public String inventory;
	public String skuCode;
}
