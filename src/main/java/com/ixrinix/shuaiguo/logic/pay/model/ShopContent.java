/*
 * Request body pairing one sku code with a pay-off id, both set once in the constructor.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 结算商品内容(JSON)
 */
public class ShopContent {
	private String skuCode;
	private String payOffId;

	public ShopContent(String skuCode, String payOffId) {
		this.skuCode = skuCode;
		this.payOffId = payOffId;
	}
}
