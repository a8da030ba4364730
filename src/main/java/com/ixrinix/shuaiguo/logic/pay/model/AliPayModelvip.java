/*
 * Alipay payment parameters as public fields whose names are the keys they carry, including sign.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 支付宝支付参数
 */
public class AliPayModelvip {
	public String partner;
	public String seller_id;
	public String out_trade_no;
	public String subject;
	public String body;
	public String total_fee;
	public String notify_url;
	public String service;
	public String payment_type;
	public String _input_charset;
	public String it_b_pay;
	public String sign;
}
