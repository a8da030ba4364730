/*
 * Holds price figures as strings (tax, freight, total payable) plus a Discount with a count and
 * price.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

public class PriceModel {
	public Discount skuDiscountDto; //折扣
	public class Discount{
		public int num;
		public String price;
	}
	public String tax_price;//关税
	public String freight_price;//运费
	public String total_actual;//实际应付金额
}
