package com.ixrinix.shuaiguo.logic.myFavorites.model;

/**
 * 我的收藏
 */
public class MyFavorites {
	public String skuCode;
}
