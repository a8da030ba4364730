/*
 * Holds a phone registration request that also carries an invite code. Every value is set once in
 * the constructor and nothing in the class exposes the fields, so only reflection, such as a JSON
 * serializer, can read them.
 */
package com.ixrinix.shuaiguo.logic.member.model;

/**
 * 带邀请码注册请求参数(JSON)
 */
public class RegisterAddInviteDto {
	private String phone;
	private String password;
	private String smsCode;
	private String sourceCode;
	private String inviteCode;
	private String registerCode;
	private String macAddr;

	public RegisterAddInviteDto(String phone, String password, String smsCode, String sourceCode, String inviteCode, String registerCode, String macAddr) {
		this.phone = phone;
		this.password = password;
		this.smsCode = smsCode;
		this.sourceCode = sourceCode;
		this.inviteCode = inviteCode;
		this.registerCode = registerCode;
		this.macAddr = macAddr;
	}
}
