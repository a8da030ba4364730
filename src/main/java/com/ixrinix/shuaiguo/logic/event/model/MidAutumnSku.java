package com.ixrinix.shuaiguo.logic.event.model;

/**
 * 月月有惊喜活动商品
 */
public class MidAutumnSku {
	public String pmCode;
	public String skuCode;
	public String skuName;
	public int overNum;
	public String imgPath;
	public String salesPrice;
	public String origPrice;
}
