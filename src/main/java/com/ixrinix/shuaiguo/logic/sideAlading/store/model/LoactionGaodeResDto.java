/*
 * One nearby cell from a location lookup: name, distance, memo and store code, all strings with
 * getters only.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.model;

/**
 * 定位附近的片区
 */
public class LoactionGaodeResDto {
	private String cellName;
	private String distance;
	private String memo;
	private String storeCode;

	public String getCellName() {
		return cellName;
	}

	public String getDistance() {
		return distance;
	}

	public String getMemo() {
		return memo;
	}

	public String getStoreCode() {
		return storeCode;
	}
}
