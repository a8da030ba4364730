/*
 * Per-shop checkout entry. shopCode has only a getter, while memo, skuTotal and freight have only
 * setters.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 结算店铺
 */
public class GotoOrderShops {
	private String shopCode;
	private String memo;
	private String skuTotal;
	private String freight;

	public String getShopCode() {
		return shopCode;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setSkuTotal(String skuTotal) {
		this.skuTotal = skuTotal;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}
}
