/*
 * Checkout summary for an immediate purchase: delivery address, pay-off id, freight, totals,
 * points, coupons and red-packet amounts. Every field is a private string with only a getter, so
 * values can only be set by reflection, such as JSON parsing, and unset fields read null.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 立即购买结算信息
 */
public class PayModel {
	private String defaultAddressId;
	private String contactor;
	private String mobile;
	private String province;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String address;
	private String payOffId;
	private String freight;
	private String totalActual;
	private String quantityTotal;
	/**
	 * Points and red-packet figures are kept as text, so any arithmetic has to parse them first.
	 */
	private String canEpoints;
	private String epointsMoney;
	/**
	 * Unlike the int count in the cart summary, this coupon count is a string.
	 */
	private String usableCouponCount;
	private String allRedMoney;
	private String redMoney;
	private String redUrl;

	public String getDefaultAddressId() {
		return defaultAddressId;
	}

	public String getContactor() {
		return contactor;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public String getAddress() {
		return address;
	}

	public String getPayOffId() {
		return payOffId;
	}

	public String getFreight() {
		return freight;
	}

	public String getTotalActual() {
		return totalActual;
	}

	public String getQuantityTotal() {
		return quantityTotal;
	}

	public String getCanEpoints() {
		return canEpoints;
	}

	public String getEpointsMoney() {
		return epointsMoney;
	}

	public String getUsableCouponCount() {
		return usableCouponCount;
	}

	public String getAllRedMoney() {
		return allRedMoney;
	}

	public String getRedMoney() {
		return redMoney;
	}

	public String getRedUrl() {
		return redUrl;
	}
}
