/*
 * Compact member summary in which every field starts non-null, numbers at 0 and strings at "", so
 * a partly filled instance reads without null checks. Unlike User, memberId is a long and epoints
 * an int, and the money amounts stay strings.
 */
package com.ixrinix.shuaiguo.logic.member.model;

public class UserDto {
	/**
	 * 用户ID
	 */
	public long memberId = 0;
	/**
	 * 接口访问密钥
	 */
	public String sid = "";
	/**
	 * 登录手机号
	 */
	public String loginName = "";
	/**
	 * 累积兑换积分
	 */
	public int epoints = 0;
	/**
	 * 用户头像URL
	 */
	public String imgPath = "";
	
	public String walletMoney = "";
	public String availableMoney = "";
	public String gradeName = "";

	@Override
	public String toString() {
		return "UserDto [memberId=" + memberId + ", sid=" + sid
				+ ", loginName=" + loginName + ", epoints=" + epoints
				+ ", imgPath=" + imgPath + ", walletMoney=" + walletMoney + ", availableMoney=" + availableMoney + ", gradeName=" + gradeName + "]";
	}
	
}
