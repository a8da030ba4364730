/*
 * Holds a phone registration request without an invite code. The constructor sets every field and
 * no member exposes them, so only reflection, such as a JSON serializer, can read them.
 */
package com.ixrinix.shuaiguo.logic.member.model;

/**
 * 手机号注册请求参数(JSON)
 */
public class RegisterDto {
	private String phone;
	private String password;
	private String smsCode;
	private String sourceCode;
	private String registerCode;
	private String macAddr;

	public RegisterDto(String phone, String password, String smsCode, String sourceCode, String registerCode, String macAddr) {
		this.phone = phone;
		this.password = password;
		this.smsCode = smsCode;
		this.sourceCode = sourceCode;
		this.registerCode = registerCode;
		this.macAddr = macAddr;
	}
}
