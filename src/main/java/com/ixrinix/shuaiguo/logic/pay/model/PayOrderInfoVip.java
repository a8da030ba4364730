/*
 * Groups a sid, source code and app id, set once by the constructor as public fields.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

public class PayOrderInfoVip {
	public String sid;
	public String sourceCode;
	public String appId;
	public PayOrderInfoVip(String sid,String sourceCode,String appId){
		this.sid = sid;
		this.sourceCode = sourceCode;
		this.appId = appId;
	}
}
