/*
 * Holds one product's codes, name, count, image path and two prices as public fields, all set by
 * the single constructor; prices stay strings, and toString lists the fields in constructor order.
 */
package com.ixrinix.shuaiguo.logic.event.model;

/**
 * 中秋节一元商品对象
 */
public class MoonYiYuanSku {

	public MoonYiYuanSku(String pmCode, String skuCode, String skuName, int overNum, String imgPath, String salesPrice, String origPrice) {
		this.pmCode = pmCode;
		this.skuCode = skuCode;
		this.skuName = skuName;
		this.overNum = overNum;
		this.imgPath = imgPath;
		this.salesPrice = salesPrice;
		this.origPrice = origPrice;
	}
	
	public String pmCode;
	public String skuCode;
	public String skuName;
	public int overNum;
	public String imgPath;
	public String salesPrice;
	public String origPrice;
	@Override
	public String toString() {
		return "MoonYiYuanSku [pmCode=" + pmCode + ", skuCode=" + skuCode + ", skuName=" + skuName + ", overNum=" + overNum + ", imgPath=" + imgPath + ", salesPrice=" + salesPrice + ", origPrice=" + origPrice + "]";
	}
	
	
}
