/*
 * Holds what login returns: the member id, a second numeric id, the account and the sid.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 用户登陆后返回的数据
 */
public class AlabaoUserDto 
{
	private long memberId;
	private long alabaoId;
	//account帐号--手机号
	private String account;
	private String alabaoSid;
	
	/**
	 * Both numeric ids start at 0 and both strings at null until they are set.
	 */
	public AlabaoUserDto() 
	{
		super();
	}
	
	/**
	 * Sets all four values in the same order as the fields.
	 */
	public AlabaoUserDto(long memberId, long alabaoId, String account,
			String alabaoSid) {
		super();
		this.memberId = memberId;
		this.alabaoId = alabaoId;
		this.account = account;
		this.alabaoSid = alabaoSid;
	}
	public long getMemberId() {
		return memberId;
	}
	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}
	public long getAlabaoId() {
		return alabaoId;
	}
	public void setAlabaoId(long alabaoId) {
		this.alabaoId = alabaoId;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getAlabaoSid() {
		return alabaoSid;
	}
	public void setAlabaoSid(String alabaoSid) {
		this.alabaoSid = alabaoSid;
	}
	
	
}
