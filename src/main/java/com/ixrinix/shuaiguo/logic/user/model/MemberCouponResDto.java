/*
 * One member coupon's code, amount, description, validity text and status, all strings read
 * through getters; compare status as text, such as "1" or "4".
 */
package com.ixrinix.shuaiguo.logic.user.model;

/**
 * 会员优惠券, status 1=可用 4=新券
 */
public class MemberCouponResDto {
	private String couponCode;
	private String couponMoney;
	private String couponDesc;
	private String couponTimeDesc;
	private String status;

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponMoney() {
		return couponMoney;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public String getCouponTimeDesc() {
		return couponTimeDesc;
	}

	public String getStatus() {
		return status;
	}
}
