/*
 * Holds one record as two strings, a creation time and an amount.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 
 * @describe 收入记录
 */
public class ConsumeRecordDto 
{
    private String createTime;
    private String consumeMoney;
    
    
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Reads and writes consumeMoney under the incomeMoney name; there is no separate income field.
	 */
	public String getIncomeMoney() {
		return consumeMoney;
	}
	public void setIncomeMoney(String consumeMoney) {
		this.consumeMoney = consumeMoney;
	}
	public ConsumeRecordDto(String createTime, String consumeMoney) {
		super();
		this.createTime = createTime;
		this.consumeMoney = consumeMoney;
	}
    
    
}
