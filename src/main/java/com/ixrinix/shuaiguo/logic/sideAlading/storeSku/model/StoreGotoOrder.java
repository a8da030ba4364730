/*
 * Checkout data for a store order: the contact, the address parts and cell, the PaySku lines, a
 * payOffId, a StoreConfig and the actual total, all read through getters.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeSku.model;

import com.ixrinix.shuaiguo.logic.pay.model.PaySku;
import java.util.ArrayList;

/**
 * 门店结算信息
 */
public class StoreGotoOrder {
	private String contactor;
	private String mobile;
	private String address;
	private String provinceName;
	private String cityName;
	private String countryName;
	private String cellName;
	/**
	 * Starts as an empty list, so a new instance yields no lines rather than null.
	 */
	private ArrayList<PaySku> orderLineItems = new ArrayList<PaySku>();
	private String payOffId;
	/**
	 * Starts as StoreConfig("0", "0", ""), so a new instance always has a config object.
	 */
	private StoreConfig storeConfig = new StoreConfig("0", "0", "");
	private String totalActual;

	public String getContactor() {
		return contactor;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCellName() {
		return cellName;
	}

	public ArrayList<PaySku> getOrderLineItems() {
		return orderLineItems;
	}

	public String getPayOffId() {
		return payOffId;
	}

	public StoreConfig getStoreConfig() {
		return storeConfig;
	}

	public String getTotalActual() {
		return totalActual;
	}
}
