/*
 * Carries a withdrawal request: the user sid, the amount, a source code, the bank name, branch,
 * card number and holder, the pay password, an SMS code, the bound card id and a memo. The object
 * can be built empty and filled through setters, or built in one call with all eleven values.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 转出钱
 */
public class AlabaoTurnOutAmount 
{
	private String alabaoSid;
	private String transferMoney;
	private String sourceCode;
	private String bankName;
	private String cardNo;
	private String cardHolder;
	private String payPassword;
	
	
	private String bankBranchName;
	private String bankSmsCode;// 验证码
	// alabao的用户绑定的银行卡id
	private long accountBankId;
	private String memo;
	
	
	
	/**
	 * Leaves every string null and accountBankId at 0, so callers must set each value they need
	 * before the object is used.
	 */
	public AlabaoTurnOutAmount() 
	{
		super();
	}
	
	/**
	 * Arguments follow the field order; accountBankId is the only non-string value and comes
	 * tenth, just before memo.
	 */
	public AlabaoTurnOutAmount(String alabaoSid, String transferMoney,
			String sourceCode, String bankName, String cardNo,
			String cardHolder, String payPassword, String bankBranchName,
			String bankSmsCode, long accountBankId, String memo) {
		super();
		this.alabaoSid = alabaoSid;
		this.transferMoney = transferMoney;
		this.sourceCode = sourceCode;
		this.bankName = bankName;
		this.cardNo = cardNo;
		this.cardHolder = cardHolder;
		this.payPassword = payPassword;
		this.bankBranchName = bankBranchName;
		this.bankSmsCode = bankSmsCode;
		this.accountBankId = accountBankId;
		this.memo = memo;
	}
	public String getAlabaoSid() {
		return alabaoSid;
	}
	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}
	/**
	 * The amount is text; this class does no parsing or range check on it.
	 */
	public String getTransferMoney() {
		return transferMoney;
	}
	public void setTransferMoney(String transferMoney) {
		this.transferMoney = transferMoney;
	}
	public String getSourceCode() {
		return sourceCode;
	}
	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardHolder() {
		return cardHolder;
	}
	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}
	public String getPayPassword() {
		return payPassword;
	}
	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
	public String getBankBranchName() {
		return bankBranchName;
	}
	public void setBankBranchName(String bankBranchName) {
		this.bankBranchName = bankBranchName;
	}
	public String getBankSmsCode() {
		return bankSmsCode;
	}
	public void setBankSmsCode(String bankSmsCode) {
		this.bankSmsCode = bankSmsCode;
	}
	public long getAccountBankId() {
		return accountBankId;
	}
	public void setAccountBankId(long accountBankId) {
		this.accountBankId = accountBankId;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
}
