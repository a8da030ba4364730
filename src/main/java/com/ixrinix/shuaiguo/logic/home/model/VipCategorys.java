/*
 * Read-only VIP category holding a Banner header, its Sku list, a name and a code; skuList has no
 * default, so it is null when unset.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.ArrayList;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

/**
 * VIP专区分类
 */
public class VipCategorys {
	private Banner categoryBanner;
	private ArrayList<Sku> skuList;
	private String categoryName;
	private String categoryCode;

	public Banner getCategoryBanner() {
		return categoryBanner;
	}

	public ArrayList<Sku> getSkuList() {
		return skuList;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryCode() {
		return categoryCode;
	}
}
