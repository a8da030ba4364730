/*
 * Read-only label item with an image URL, a code and a name; lacking setters, its fields stay null
 * unless written reflectively.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 首页标签轮播图
 */
public class LableNum {
	private String imgUrl;
	private String code;
	private String name;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
