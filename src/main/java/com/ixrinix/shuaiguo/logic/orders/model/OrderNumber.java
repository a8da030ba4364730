/*
 * Counts of orders awaiting payment, shipping, receipt and evaluation. There are no setters, so
 * the values can only be set by reflection. Boxed Integer lets a count be null, and toString
 * prints null as is.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 各状态订单数量
 */
public class OrderNumber {
	private Integer toBePaidNo;
	private Integer toBeShippedNo;
	private Integer toBeReceivedNo;
	private Integer toBeEvaluatedNo;

	public Integer getToBePaidNo() {
		return toBePaidNo;
	}

	public Integer getToBeShippedNo() {
		return toBeShippedNo;
	}

	public Integer getToBeReceivedNo() {
		return toBeReceivedNo;
	}

	public Integer getToBeEvaluatedNo() {
		return toBeEvaluatedNo;
	}

	@Override
	public String toString() {
		return "OrderNumber [toBePaidNo=" + toBePaidNo + ", toBeShippedNo=" + toBeShippedNo + ", toBeReceivedNo=" + toBeReceivedNo + ", toBeEvaluatedNo=" + toBeEvaluatedNo + "]";
	}
}
