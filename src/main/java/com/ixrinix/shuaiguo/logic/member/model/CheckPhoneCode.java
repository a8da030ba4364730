/*
 * Holds the phone number, MAC address and source code for a phone-code check. The only constructor
 * takes all three, so there is no no-argument construction, and the setters change values without
 * any validation.
 */
package com.ixrinix.shuaiguo.logic.member.model;

public class CheckPhoneCode {
	private String phone; //用户输入的手机号码
	private String macAddr;//手机硬件mac地址
	private String sourceCode;//接口唯一的码，这里使用各个平台提供的标识

	public String getPhone() {
		return phone;
	}

	public CheckPhoneCode(String phone, String macAddr, String sourceCode) {
		this.phone = phone;
		this.macAddr = macAddr;
		this.sourceCode = sourceCode;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMacAddr() {
		return macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	

	

}
