/*
 * Models a shopping-cart result: ordinary rows and full-cut offer rows are kept in two separate
 * lists, alongside cart totals, a cart id and a full-cut message. The cart-level fields have
 * getters only, so their values come from whatever writes the private fields, not from callers.
 * Within a row, only the quantity and the selection flag can be changed after loading.
 */
package com.ixrinix.shuaiguo.logic.cart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表: 普通商品与满减商品两组, 以及合计
 */
public class CartNewModel {
	/**
	 * Both row lists start empty, so a model built by the constructor returns empty lists rather
	 * than null.
	 */
	private List<NormalCartListBean> normalCartList = new ArrayList<NormalCartListBean>();
	private List<FullCutCartListBean> fullCutCartList = new ArrayList<FullCutCartListBean>();
	/**
	 * Totals are kept as text; nothing here parses or sums them.
	 */
	private String priceNewTotal;
	private String priceOldTotal;
	private int pnumTotal;
	private String shoppingCartSid;
	private String fullCutMsg;

	public List<NormalCartListBean> getNormalCartList() {
		return normalCartList;
	}

	public List<FullCutCartListBean> getFullCutCartList() {
		return fullCutCartList;
	}

	public String getPriceNewTotal() {
		return priceNewTotal;
	}

	public String getPriceOldTotal() {
		return priceOldTotal;
	}

	public int getPnumTotal() {
		return pnumTotal;
	}

	public String getShoppingCartSid() {
		return shoppingCartSid;
	}

	public String getFullCutMsg() {
		return fullCutMsg;
	}

	/**
	 * 购物车中的一行商品, isSelected 为 "y"/"n"
	 */
	public static class NormalCartListBean {
		private String skuCode;
		private String name;
		private String storeName;
		private String imgPath;
		private String priceNew;
		private String priceOld;
		private String size;
		private String color;
		private int pnum;
		private int quotaNum;
		/**
		 * Defaults to "n", so a row whose data omits the flag counts as unselected; full-cut rows
		 * inherit the same default.
		 */
		private String isSelected = "n";

		public String getSkuCode() {
			return skuCode;
		}

		public String getName() {
			return name;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getPriceNew() {
			return priceNew;
		}

		public String getPriceOld() {
			return priceOld;
		}

		public String getSize() {
			return size;
		}

		public String getColor() {
			return color;
		}

		public int getPnum() {
			return pnum;
		}

		/**
		 * Stores any int as given; no range check is made here.
		 */
		public void setPnum(int pnum) {
			this.pnum = pnum;
		}

		public int getQuotaNum() {
			return quotaNum;
		}

		public String getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(String isSelected) {
			this.isSelected = isSelected;
		}

		@Override
		public String toString() {
			return "[skuCode=" + skuCode + ", pnum=" + pnum + ", isSelected=" + isSelected + "]";
		}
	}

	/**
	 * 满减活动中的一行商品, 字段同普通商品
	 */
	public static class FullCutCartListBean extends NormalCartListBean {
	}
}
