/*
 * Wraps one sid string, set only through the one-argument constructor.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.model;

public class StoreHistorySid {
	private String sid;

	public StoreHistorySid() {

	}

	public StoreHistorySid(String sid) {
		this.sid = sid;
	}
}
