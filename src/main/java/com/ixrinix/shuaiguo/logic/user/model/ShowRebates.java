/*
 * One rebate entry: store name, amount, creation date and waitOrder, all kept as strings and read
 * through getters.
 */
package com.ixrinix.shuaiguo.logic.user.model;

/**
 * 返利记录
 */
public class ShowRebates {
	private String storeName;
	private String money;
	private String createDate;
	private String waitOrder;

	public String getStoreName() {
		return storeName;
	}

	public String getMoney() {
		return money;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getWaitOrder() {
		return waitOrder;
	}
}
