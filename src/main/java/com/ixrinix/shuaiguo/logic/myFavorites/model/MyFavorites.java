/*
 * Plain data for one favourite item; the favourites list adapter reads these public fields
 * directly.
 */
package com.ixrinix.shuaiguo.logic.myFavorites.model;

/**
 * 我的收藏
 */
public class MyFavorites {
	public String skuCode;
	public String name;
	public String imgPath;
	public String priceNew;
}
