/*
 * Name and code of one province, city or district, read through getters.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model;

/**
 * 省/市/区
 */
public class Area {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
