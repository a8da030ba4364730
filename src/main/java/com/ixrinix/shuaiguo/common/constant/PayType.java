/*
 * String codes naming each payment method, plus the fixed UnionPay mode value; all are
 * compile-time constants.
 */
package com.ixrinix.shuaiguo.common.constant;

public class PayType {
	/**
	 * 微信支付 - WX
	 */
	public static final String WEIXIN = "WX_APP";
	/**
	 * 支付宝支付 - ALI
	 */
	public static final String ALI = "ZFB_APP";
	
	/**
	 * 银联支付 - UNI
	 */
	public static final String UNIONPAY = "ZXYL_APP";
	/**
	 * Two more method codes, following the same NAME_APP pattern.
	 */
	public static final String RYBPAY = "RYB_APP";
	public static final String MJBPAY = "MJB_APP";
	
	
	/**
	 * 现金支付 - CASH
	 * */
	public static final String CASH_ON_DELIVERY = "HDFK_APP";
	 /** 
     * 此值固定,调用银联
     * 仅支持正式环境
     */
    public static final String MODE_UNIONPAY = "00"; 
	
	
	
}
