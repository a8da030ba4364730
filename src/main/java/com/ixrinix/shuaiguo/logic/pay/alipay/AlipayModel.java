/*
 * Holds the Alipay order fields that PayAli joins into an order string. All are public strings
 * with no checks, so any field never set stays null.
 */
package com.ixrinix.shuaiguo.logic.pay.alipay;

public class AlipayModel {
	public String  partner;// 合作者身份ID
	public String seller_id;// 收款支付宝账号
	public String out_trade_no;// 商户网站唯一订单号
	public String subject;// 商品名称
	public String body;// 商品详情
	public String total_fee;// 金额
	public String notify_url;// 服务器异步通知页面路径
	public String service;
	public String payment_type;
	public String _input_charset;
	public String it_b_pay;
	public String sign;// 签名
	public String sign_type;
	public String app_id;
	public String appenv;
	public String paymethod;
}
