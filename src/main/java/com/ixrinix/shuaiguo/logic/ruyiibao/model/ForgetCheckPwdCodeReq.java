/*
 * Carries the sid, source code, random number and SMS code for a code check, all set only through
 * the constructor.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 忘记登录密码时
 */
public class ForgetCheckPwdCodeReq {
	/*登录时返回的sid*/
	private String sid;
	/*忘记密码的形态*/
	private String sourceCode;
	/*验证码*/
	private String smsRandomNum;
	/*短信验证码*/
	private String smsCode;
	
	/**
	 * Argument order differs from field order: smsRandomNum is second and sourceCode third, and
	 * because both are strings the compiler cannot catch them being swapped.
	 */
	public ForgetCheckPwdCodeReq(String sid, String smsRandomNum , String sourceCode ,String smsCode) {
		super();
		this.sid = sid;
		this.sourceCode = sourceCode;
		this.smsRandomNum = smsRandomNum;
		this.smsCode = smsCode;
	}
	
	
}
