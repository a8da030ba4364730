/*
 * Carries the sid, account, forget code, identity card number and SMS code for a code check; with
 * no getters or setters, only the constructor sets them.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 忘记登录密码或者支付密码时，首先验证验证码信息
 */
public class ForgetCheckPayPwdCodeReq
{
	/*登录时返回的sid*/
	private String sid;
	/*手机号*/
	private String account;
	private String forgetCode;
	/*身份证*/
	private String identityCardNo;
	/*短信验证码*/
	private String smsCode;
	
	public ForgetCheckPayPwdCodeReq(String sid, String account,String forgetCode,
			String identityCardNo, String smsCode) {
		super();
		this.sid = sid;
		this.account = account;
		this.forgetCode = forgetCode;
		this.identityCardNo = identityCardNo;
		this.smsCode = smsCode;
	}
	
	
}
