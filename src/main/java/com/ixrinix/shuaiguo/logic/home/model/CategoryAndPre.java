/*
 * Plain public-field holder for a category's name, icon URL and code.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 首页分类菜单项
 */
public class CategoryAndPre {
	public String name;
	public String imgUrl;
	public String code;
}
