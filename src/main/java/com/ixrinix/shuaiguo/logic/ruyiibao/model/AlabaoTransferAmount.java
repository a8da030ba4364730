/*
 * Carries a transfer request as three strings: the user sid, the amount and a source code. Only
 * the full constructor exists, so each value is given up front and can be changed afterwards
 * through its setter.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 钱从上层账上转入到亮平台
 */
public class AlabaoTransferAmount 
{
	private String alabaoSid;
	private String transferAmount;
	private String sourceCode;
	public String getAlabaoSid() {
		return alabaoSid;
	}
	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}
	public String getTransferAmount() {
		return transferAmount;
	}
	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public AlabaoTransferAmount(String alabaoSid, String transferAmount,
			String sourceCode) {
		super();
		this.alabaoSid = alabaoSid;
		this.transferAmount = transferAmount;
		this.sourceCode = sourceCode;
	}
	
}
