/*
 * Groups a member's red-package totals and balance, all kept as strings, with the lists of gain
 * and consume records.
 */
package com.ixrinix.shuaiguo.logic.redpackage.model;

import java.util.ArrayList;

/**
 * 红包信息
 * */

public class RedPackageDetail {
	/*返利总金额*/
	public String gainAmountCount;
	/*消费总金额*/
	public String consumeAmount;
	/*蹭呀Id*/
	public String memberId;
	/*返利红包余额*/
	public String redBalance;
	/**返利记录*/
	public ArrayList<RedPackageGainRecord> gainRecord;
	/**消费记录*/
	public ArrayList<RedPackageConsumeRecord> consumeRecord;

	/**
	 * Both lists start empty rather than null, so code can iterate or add right after construction
	 * without a null check.
	 */
	public RedPackageDetail(){
		gainRecord = new ArrayList<RedPackageGainRecord>();
		consumeRecord = new ArrayList<RedPackageConsumeRecord>();
	}
}
