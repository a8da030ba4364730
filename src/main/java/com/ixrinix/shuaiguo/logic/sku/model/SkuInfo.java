/*
 * Product detail: text and price fields, quota and sales as ints, the chosen variant, and lists of
 * images, sizes, colors, linked Skus and attributes.
 */
package com.ixrinix.shuaiguo.logic.sku.model;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class SkuInfo {
	public String name;
	public String productCode;
	public String priceOld;
	public String priceNew;
	public String priceVip;
	public String description;
	public String isBuyBack;
	public String isMemberSku;
	public String timeLimitFlag;
	public String fullCutFlag;
	public String size;
	public String unCode;
	public int quotaNum;
	public int salesVolume;
	/**
	 * memberComment and every list start non-null and empty, while selectedSku starts null until
	 * assigned.
	 */
	public MemberSkuComment memberComment = new MemberSkuComment();
	public SelectedSku selectedSku;
	public ArrayList<String> skuImages = new ArrayList<String>();
	public ArrayList<String> sizeList = new ArrayList<String>();
	public ArrayList<String> colorList = new ArrayList<String>();
	public ArrayList<Sku> linkSkus = new ArrayList<Sku>();
	public ArrayList<SkuAttr> attr = new ArrayList<SkuAttr>();

	@Override
	public String toString() {
		// toString covers only the main scalar fields.
		return "SkuInfo [name=" + name + ", productCode=" + productCode + ", priceNew=" + priceNew + ", priceOld=" + priceOld + ", quotaNum=" + quotaNum + ", size=" + size + "]";
	}
}
