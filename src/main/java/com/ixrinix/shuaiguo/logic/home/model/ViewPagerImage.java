/*
 * Banner page data with a picture path and a link URL as public fields.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 轮播图
 */
public class ViewPagerImage {
	public String picturePath;
	public String url;
}
