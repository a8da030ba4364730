/*
 * Describes one line of an order's detail, with every value kept as a string.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 功能描述:
 * 购物订单明细
 */
public class OrderInfoItem {
	public String id;
	public String sku_id;
	public String img_path;
	public String sku_name,sku_code,quantity,unit_price,sku_size,sku_color,is_comment;
}
