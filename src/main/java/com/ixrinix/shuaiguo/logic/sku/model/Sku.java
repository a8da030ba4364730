/*
 * Product list item whose public fields adapters read directly or through the getters. Prices and
 * flags are strings; commentCount is an int that starts at 0.
 */
package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 商品列表项
 */
public class Sku {
	public String name;
	public String skuCode;
	public String imgPath;
	public String priceNew;
	/**
	 * Defaults to "", so an unset old price reads and prints as empty instead of null.
	 */
	public String priceOld = "";
	public String priceVip;
	public String isMemberSku;
	public String color;
	public String size;
	public String hasGift;
	public String productCode;
	public String fullCutFlag;
	public String timeLimitFlag;
	public int commentCount;

	public String getName() {
		return name;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getPriceNew() {
		return priceNew;
	}

	public String getPriceOld() {
		return priceOld;
	}

	public String getSize() {
		return size;
	}

	public String getFullCutFlag() {
		return fullCutFlag;
	}

	public String getTimeLimitFlag() {
		return timeLimitFlag;
	}

	@Override
	public String toString() {
		return "Sku [name=" + name + ", skuCode=" + skuCode + ", priceNew=" + priceNew + ", priceOld=" + priceOld + "]";
	}
}
