/*
 * Holds intent keys and app-wide values. The non-final fields are mutable statics shared by every
 * screen, and the order titles start with all orders followed by one title per order state.
 */
package com.ixrinix.shuaiguo.common.constant;

/**
 * 常量
 */
public class Constant {

	/** 图片缓存目录(应用缓存目录下) */
	public static String cachePath = "imgcache";

	/** Intent参数：分类编码 */
	public static final String CATEGORY_CODE = "categoryCode";

	/** Intent参数：页面类别 */
	public static final String pageCategory = "pageCategory";

	/** 订单标题 */
	public static String[] data = { "全部", "待付款", "待发货", "待收货", "待评价" };

	/** 购物车数量 */
	public static int numcart = 0;

	public static int typeitemnum = 0;
}
