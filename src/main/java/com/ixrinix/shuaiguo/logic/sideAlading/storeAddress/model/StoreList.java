/*
 * One store row: the city code and cell it belongs to, plus the store's own code, name and status,
 * all kept as strings and read only through getters.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model;

/**
 * 片区及门店
 */
public class StoreList {
	private String cityCode;
	private String cellName;
	private String cellCode;
	private String storeCode;
	private String storeName;
	private String storeStatus;

	public String getCityCode() {
		return cityCode;
	}

	public String getCellName() {
		return cellName;
	}

	public String getCellCode() {
		return cellCode;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreStatus() {
		return storeStatus;
	}
}
