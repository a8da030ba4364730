/*
 * Checkout summary for a cart: line items, totals, coupon and discount figures, pay-off id and the
 * default delivery address. All fields are private with getters only, so values can only be set by
 * reflection, such as a JSON parser. Amounts and quantities are kept as strings; only the coupon
 * count is an int.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

import java.util.ArrayList;

/**
 * 购物车结算信息
 */
public class NewpayBean {
	/**
	 * Starts as an empty list, so callers can loop over it even when no items are filled in.
	 */
	private ArrayList<OrderLineItemsBean> orderLineItems = new ArrayList<OrderLineItemsBean>();
	private String totalActual;
	private String quantityTotal;
	private String skuTotal;
	/**
	 * A primitive int, so it reads 0 unless set.
	 */
	private int usableCouponCount;
	private String fullCutAmt;
	private String payOffId;
	private String defaultAddressId;
	private String contactor;
	private String mobile;
	private String province;
	private String provinceName;
	private String cityName;
	private String districtName;
	private String address;

	public ArrayList<OrderLineItemsBean> getOrderLineItems() {
		return orderLineItems;
	}

	public String getTotalActual() {
		return totalActual;
	}

	public String getQuantityTotal() {
		return quantityTotal;
	}

	public String getSkuTotal() {
		return skuTotal;
	}

	public int getUsableCouponCount() {
		return usableCouponCount;
	}

	public String getFullCutAmt() {
		return fullCutAmt;
	}

	public String getPayOffId() {
		return payOffId;
	}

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

	/**
	 * 结算商品行
	 */
	public static class OrderLineItemsBean {
		/**
		 * One checkout row. Like the outer class, it has getters only and keeps price, total and
		 * quantity as strings.
		 */
		private String skuCode;
		private String skuName;
		private String currentPrice;
		/**
		 * The row total is stored as given and is not computed from price and quantity here.
		 */
		private String currentPriceTotal;
		private String size;
		private String color;
		private String requestedQty;
		private String imgPath;
		/** 是否回购商品 y/n */
		private String isBuyBack;

		public String getSkuCode() {
			return skuCode;
		}

		public String getSkuName() {
			return skuName;
		}

		public String getCurrentPrice() {
			return currentPrice;
		}

		public String getCurrentPriceTotal() {
			return currentPriceTotal;
		}

		public String getSize() {
			return size;
		}

		public String getColor() {
			return color;
		}

		public String getRequestedQty() {
			return requestedQty;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getIsBuyBack() {
			return isBuyBack;
		}
	}

}
