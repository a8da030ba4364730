/*
 * One checkout item with its code, buy-back flag, name, price and quantity, all public strings.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 结算商品
 */
public class PaySku {
	public String skuCode;
	public String isBuyBack;
	public String skuName;
	public String currentPrice;
	public String requestedQty;
}
