/*
 * Carries the values for an identity-card check, all as strings: the sid, the real name, the card
 * number, an SMS random number and the SMS code.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 尔呀会员身份证验证
 */
public class AlabaoVerifyIDcard 
{
	private String alabaoSid;
	private String trueName;
	/**
	 * The upper-case name is kept as it stands; getID and setID read and write it, and the
	 * constructor's iD argument fills it.
	 */
	private String ID;
	private String smsRandomNum;
	private String smsCode;

	/**
	 * Argument order matches the field order, so smsRandomNum comes before smsCode.
	 */
	public AlabaoVerifyIDcard(String alabaoSid, String trueName, String iD,
			String smsRandomNum, String smsCode) {
		super();
		this.alabaoSid = alabaoSid;
		this.trueName = trueName;
		this.ID = iD;
		this.smsRandomNum = smsRandomNum;
		this.smsCode = smsCode;
	}
	public String getAlabaoSid() {
		return alabaoSid;
	}
	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}
	public String getTrueName() {
		return trueName;
	}
	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		this.ID = iD;
	}
	public String getSmsRandomNum() {
		return smsRandomNum;
	}
	public void setSmsRandomNum(String smsRandomNum) {
		this.smsRandomNum = smsRandomNum;
	}
	public String getSmsCode() {
		return smsCode;
	}
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
}
