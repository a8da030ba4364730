/*
 * Builds the Alipay order-info string from the AlipayModel given to the constructor.
 */
package com.ixrinix.shuaiguo.logic.pay.alipay;

public class PayAli{
	private AlipayModel alipay;
	public PayAli(AlipayModel aliPay){
		this.alipay = aliPay;
	}

	/**
	 * 拼接支付宝订单信息字符串
	 */
	public String getOrderInfo() {
		// Keys are written in a fixed alphabetical order. Each value is wrapped in double quotes
		// and joined by &, as is, so body "Tea" gives &body="Tea" and a null field gives "null".
		String orderInfo = "_input_charset=" + "\"" + alipay._input_charset + "\"";
		orderInfo += "&body=" + "\"" + alipay.body + "\"";
		orderInfo += "&it_b_pay=" + "\"" + alipay.it_b_pay + "\"";
		orderInfo += "&notify_url=" + "\"" + alipay.notify_url + "\"";
		orderInfo += "&out_trade_no=" + "\"" + alipay.out_trade_no + "\"";
		orderInfo += "&partner=" + "\"" +alipay.partner + "\"";
		orderInfo += "&payment_type=" +"\"" + alipay.payment_type + "\"";
		// return_url is a fixed value, not read from the model.
		orderInfo += "&return_url=\"http://m.alipay.com\"";
		orderInfo += "&seller_id=" + "\"" +alipay.seller_id + "\"";
		orderInfo += "&service=" + "\"" +alipay.service + "\"";
		orderInfo += "&subject=" + "\"" +alipay.subject+ "\"";
		orderInfo += "&total_fee=" + "\"" +alipay.total_fee + "\"";
		orderInfo += "&sign="+"\""+alipay.sign+"\"";
		// sign_type is always the literal RSA; the model's own sign_type field is not read.
		orderInfo += "&sign_type=" +"\""+ "RSA" + "\"";
		return orderInfo;
	}
}
