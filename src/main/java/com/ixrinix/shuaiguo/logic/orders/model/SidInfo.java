/*
 * Request body carrying only the session id, set once in the constructor.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 只含 sid 的请求参数(JSON)
 */
public class SidInfo {
	private String sid;

	public SidInfo(String sid) {
		this.sid = sid;
	}
}
