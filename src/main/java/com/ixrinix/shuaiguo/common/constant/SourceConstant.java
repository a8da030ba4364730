/*
 * Mutable static flags and values that screens read and write with no synchronization. Each keeps
 * the default shown here until code assigns it, so IS_NET_STATE reads true and screenWidth reads 0
 * until the first BaseActivity is created.
 */
package com.ixrinix.shuaiguo.common.constant;

/**
 * 全局共享的状态值
 */
public class SourceConstant {

	/** jpush registration id */
	public static String macregistid = "";

	/** Intent参数：随机码 */
	public static final String randomCode = "randomCode";

	/** 支付来源 1、2、3 */
	public static int IS_APP_PAY = 0;

	public static int IS_BACK_CURRENT_APP = 0;

	public static int IS_BUY_RYB_PAY = 0;

	/** 网络状态，BaseActivity创建时设置 */
	public static boolean IS_NET_STATE = true;

	public static boolean IS_ORDER_OK = false;

	public static int IS_PAY_OK = 0;

	public static int IS_PAY_SUCCESS = 0;

	public static int IS_XXX = 0;

	/** 订单编号，也用作Intent参数名 */
	public static String ORDER_CODE = "orderCode";

	public static boolean PAY_SELECT_IS_CLOSE = false;

	public static String FAVORITES_SKU_CODE = "";

	/** 屏幕宽度(px)，BaseActivity创建时设置 */
	public static int screenWidth = 0;
}
