/*
 * Carries the sid, account, forget code, source code and device address for a forgotten login or
 * pay password request. The constructor sets all five, and each one has its own getter and setter.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 忘记登录密码或者支付密码时
 */
public class ForgetLoginOrPaypwdReq {

	/*登录时返回的sid*/
	private String sid;
	/*手机号*/
	private String account;
	private String forgetCode;
	/*忘记密码的形态*/
	private String sourceCode;
	/*手机设备号*/
	private String macAddr;
	
	
	/**
	 * All five arguments are strings in field order, so the compiler cannot catch two of them
	 * passed in the wrong place.
	 */
	public ForgetLoginOrPaypwdReq(String sid, String account,String forgetCode,
			String sourceCode, String macAddr) {
		super();
		this.sid = sid;
		this.account = account;
		this.forgetCode = forgetCode;
		this.sourceCode = sourceCode;
		this.macAddr = macAddr;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getForgetCode() {
		return forgetCode;
	}

	public void setForgetCode(String forgetCode) {
		this.forgetCode = forgetCode;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}
	
}
