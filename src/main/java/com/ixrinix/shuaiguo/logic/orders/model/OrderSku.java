/*
 * Describes one product in an order by name, quantity, price, SKU id and image path, all as
 * strings.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 对于订单中商品的描述
 */
public class OrderSku {

	public String sku_name;// 名称
	public String requested_qty;// 个数
	public String unit_price;// 售价
	public String sku_id;
	public String img_path;

}
