/*
 * Carries the sid and the bound card id for a card removal request; both come from the constructor
 * and can be replaced through setters.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 *      删除用户绑定的银行卡
 */
public class DeleteUserBank 
{
	private String alabaoSid;
	private long accountBankId;
	public DeleteUserBank(String alabaoSid, long accountBankId) {
		super();
		this.alabaoSid = alabaoSid;
		this.accountBankId = accountBankId;
	}
	public String getAlabaoSid() {
		return alabaoSid;
	}
	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}
	public long getAccountBankId() {
		return accountBankId;
	}
	public void setAccountBankId(long accountBankId) {
		this.accountBankId = accountBankId;
	}
	
}
