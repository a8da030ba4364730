/*
 * Holds sid and storeCode, fixed at construction, with no getters.
 */
package com.ixrinix.shuaiguo.logic.user.model;

/**
 * 优惠券列表请求参数(JSON)
 */
public class SidDt {
	private String sid;
	private String storeCode;

	public SidDt(String sid, String storeCode) {
		this.sid = sid;
		this.storeCode = storeCode;
	}
}
