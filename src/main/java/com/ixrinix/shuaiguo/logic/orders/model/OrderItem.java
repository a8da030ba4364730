/*
 * Summarises an order for a list, with a numeric status and a list of product images that starts
 * empty.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

import java.util.ArrayList;

/**
 * 功能描述:

 * 本类作用:用于订单列表信息归类保存,该订单信息将在应用之间传递使用
 */
public class OrderItem {
	public String id,create_time,code,total_actual,trans_code,trans_name;
	public int order_status;
	public ArrayList<OrderImage> items= new ArrayList <OrderImage>();
}
