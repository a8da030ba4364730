/*
 * Carries the four strings for a transfer made after verification passes: the user sid, the
 * receiving account, a source code and the actual total. There is no no-argument constructor, so
 * every value is supplied at creation and can later be replaced through its setter.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 尔呀转入金额给上层 验证通过后再此将钱转入指定账户
 */
public class AlabaoToAlSuessSms
{
	// 绑定银行卡的用户sid
	private String alabaoSid;

	private String receiveAccount;
	private String sourceCode;
	/**
	 * Kept as a string like the other amounts here, so no parsing or range check happens in this
	 * class.
	 */
	private String totalActual;

	public String getAlabaoSid() {
		return alabaoSid;
	}
	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}
	public String getReceiveAccount() {
		return receiveAccount;
	}
	public void setReceiveAccount(String receiveAccount) {
		this.receiveAccount = receiveAccount;
	}
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public String getTotalActual() {
		return totalActual;
	}
	public void setTotalActual(String totalActual) {
		this.totalActual = totalActual;
	}

	public AlabaoToAlSuessSms(String alabaoSid, String receiveAccount,
			String sourceCode, String totalActual) {
		super();
		this.alabaoSid = alabaoSid;
		this.receiveAccount = receiveAccount;
		this.sourceCode = sourceCode;
		this.totalActual = totalActual;
	}

}
