/*
 * Builds an Alipay order-info string, key for key like PayAli, but reads the values from an
 * AliPayModelvip.
 */
package com.ixrinix.shuaiguo.logic.pay.alipay;

import com.ixrinix.shuaiguo.logic.pay.model.AliPayModelvip;

public class newPayAli {
	private AliPayModelvip alipay;
	public newPayAli(AliPayModelvip aliPay){
		this.alipay = aliPay;
	}

	/**
	 * 拼接支付宝订单信息字符串
	 */
	public String getOrderInfo() {
		// Keys come in the same alphabetical order as in PayAli; a key changed in one builder is
		// not changed in the other. Values are quoted but not escaped, so a null field becomes
		// "null".
		String orderInfo = "_input_charset=" + "\"" + alipay._input_charset + "\"";
		orderInfo += "&body=" + "\"" + alipay.body + "\"";
		orderInfo += "&it_b_pay=" + "\"" + alipay.it_b_pay + "\"";
		orderInfo += "&notify_url=" + "\"" + alipay.notify_url + "\"";
		orderInfo += "&out_trade_no=" + "\"" + alipay.out_trade_no + "\"";
		orderInfo += "&partner=" + "\"" +alipay.partner + "\"";
		orderInfo += "&payment_type=" +"\"" + alipay.payment_type + "\"";
		orderInfo += "&return_url=\"http://m.alipay.com\"";
		orderInfo += "&seller_id=" + "\"" +alipay.seller_id + "\"";
		orderInfo += "&service=" + "\"" +alipay.service + "\"";
		orderInfo += "&subject=" + "\"" +alipay.subject+ "\"";
		orderInfo += "&total_fee=" + "\"" +alipay.total_fee + "\"";
		// sign is copied from the model unchanged; only sign_type is fixed to RSA and return_url
		// to a constant.
		orderInfo += "&sign="+"\""+alipay.sign+"\"";
		orderInfo += "&sign_type=" +"\""+ "RSA" + "\"";
		return orderInfo;
	}
}
