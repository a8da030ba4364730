/*
 * Holds one consume record as five strings: order code, amount, content, time and use status.
 * Fields are public and also reachable through getters and setters. RedPackageConsumeAdapter reads
 * the content, amount, time and status to fill a row, and RedPackageDetail keeps a list of these
 * records.
 */
package com.ixrinix.shuaiguo.logic.redpackage.model;

public class RedPackageConsumeRecord
{
	/*订单code*/
	public String orderCode;
	/*消费金额*/
	public String consumeAmount;
	/*消费内容*/
	public String content;
	/*消费时间*/
	public String createTime;
	/*使用状态*/
	public String useStatus;

	/**
	 * Leaves every field null until it is set.
	 */
	public RedPackageConsumeRecord() {
		super();
	}

	public RedPackageConsumeRecord(String orderCode, String consumeAmount, String content,
			String createTime, String useStatus) {
		super();
		this.orderCode = orderCode;
		this.consumeAmount = consumeAmount;
		this.content = content;
		this.createTime = createTime;
		this.useStatus = useStatus;
	}

	/**
	 * Returned unchanged to the adapter, which shows it as the row's status text.
	 */
	public String getUseStatus() {
		return useStatus;
	}

	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	/**
	 * Kept as text, so nothing is parsed or rounded here; the adapter only adds a " - " prefix.
	 */
	public String getConsumeAmount() {
		return consumeAmount;
	}

	public void setConsumeAmount(String consumeAmount) {
		this.consumeAmount = consumeAmount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Prints all five fields, including useStatus, and writes null ones as "null".
	 */
	@Override
	public String toString() {
		return "RedPackageConsumeRecord [orderCode=" + orderCode
				+ ", consumeAmount=" + consumeAmount + ", content=" + content
				+ ", createTime=" + createTime + ", useStatus=" + useStatus
				+ "]";
	}

}
