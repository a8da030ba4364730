/*
 * Holds one order's detail fields as strings, plus a numeric status and a list of line items that
 * starts empty rather than null.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

import java.util.ArrayList;

/**
 * 功能描述:
 * 本类用于归类订单明细信息,该订单明细信息用于在应用中传递使用
 */
public class OrderInfo {
	public String receiver, receiver_mobile, id, address, create_time,
			code,total_actual,tax_price,total_af_discount,actual_transfer_fee;
	public int order_status;
	public ArrayList<OrderInfoItem> items = new ArrayList<OrderInfoItem>();
}
