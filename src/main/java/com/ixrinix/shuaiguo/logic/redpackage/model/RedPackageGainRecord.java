/*
 * Holds one gain record as four strings: the registering member id, a description, the amount and
 * the time. RedPackageDetail keeps a list of these next to the consume records. Fields are public
 * and also have getters and setters.
 */
package com.ixrinix.shuaiguo.logic.redpackage.model;

public class RedPackageGainRecord
{
	/*注册蹭呀Id*/
	public String registerMemberId;
	/*获取描述*/
	public String content;
	/*获取金额*/
	public String gainAmount;
	/*获取时间*/
	public String createTime;

	/**
	 * Leaves every field null until it is set.
	 */
	public RedPackageGainRecord() {
		super();
	}

	public RedPackageGainRecord(String registerMemberId, String content,
			String gainAmount, String createTime) {
		super();
		this.registerMemberId = registerMemberId;
		this.content = content;
		this.gainAmount = gainAmount;
		this.createTime = createTime;
	}

	public String getRegisterMemberId() {
		return registerMemberId;
	}

	public void setRegisterMemberId(String registerMemberId) {
		this.registerMemberId = registerMemberId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The amount is text, so any arithmetic on it needs parsing by the caller.
	 */
	public String getGainAmount() {
		return gainAmount;
	}

	public void setGainAmount(String gainAmount) {
		this.gainAmount = gainAmount;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Lists all four fields and writes null ones as "null".
	 */
	@Override
	public String toString() {
		return "RedPackageGainRecord [registerMemberId=" + registerMemberId
				+ ", content=" + content + ", gainAmount=" + gainAmount
				+ ", createTime=" + createTime + "]";
	}

}
