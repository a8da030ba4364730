/*
 * Fields of an order-creation request. isRedUse and is_point default to "n" and payment_type to an
 * empty string; every other field stays null until set.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 生成订单的请求参数, 字段名即提交的参数名
 */
public class OrderCreat {
	public String sid;
	public String address_id;
	public String payoff_id;
	public String send_date;
	public String cardno;
	public String is_cardno;
	public String isInvoice;
	public String invoiceType;
	public String invoiceTitle;
	public String isPickUp;
	public String isRedUse = "n";
	public String is_point = "n";
	public String macAddr;
	public String memo;
	public String buyBackCodes;
	public String payment_type = "";
}
