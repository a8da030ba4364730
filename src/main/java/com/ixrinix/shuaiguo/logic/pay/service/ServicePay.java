/*
 * Declares the ordering and payment steps behind the checkout flow: placing normal or promotion
 * orders, asking the server for payment data for Alipay, WeChat Pay or UnionPay, and then
 * launching the matching payment client.
 */
package com.ixrinix.shuaiguo.logic.pay.service;

public interface ServicePay {
	//创建订单
	void creatOrder(Object entity);
	//创建特卖，周末卡订单
	void creatOrderByPromotions(Object entity);
	//获取支付宝支付信息
	void getPayInfoAli(String orderCode,String sId);
	//获取微信支付信息
	void getPayInfoWeiXin(String soCode, String sId);
	//获取银联支付信息
	void getPayInfoUnionpay(String soCode, String sId);
	//调用支付宝支付
	void payAli(String payInfo);
	//调用微信支付
	void payWeiXin(Object payObj);
	//调用银联支付
	void payUnionpay(String payInfo);
}
