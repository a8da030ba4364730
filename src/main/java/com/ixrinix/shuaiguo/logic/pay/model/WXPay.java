/*
 * WeChat payment parameters, all passed in through the constructor and exposed as public fields.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */
public class WXPay {
	public String appid;
	public String noncestr;
	/**
	 * Gson maps this field to the JSON key "package", which is a Java keyword and so cannot be the
	 * field's name.
	 */
	@SerializedName("package")
	public String packageValue;
	public String partnerid;
	public String prepayid;
	public String timestamp;
	public String sign;

	public WXPay(String appid, String noncestr, String packageValue, String partnerid, String prepayid, String timestamp,
			String sign) {
		this.appid = appid;
		this.noncestr = noncestr;
		this.packageValue = packageValue;
		this.partnerid = partnerid;
		this.prepayid = prepayid;
		this.timestamp = timestamp;
		this.sign = sign;
	}
}
