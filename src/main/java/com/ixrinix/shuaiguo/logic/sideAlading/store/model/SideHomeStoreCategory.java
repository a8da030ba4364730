/*
 * Home data for the nearby section: banner images and store categories, both lists starting empty.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.model;

import com.ixrinix.shuaiguo.logic.home.model.ViewPagerImage;

import java.util.ArrayList;

/**
 * 周边首页: 轮播图与店铺类别
 */
public class SideHomeStoreCategory {
	public ArrayList<ViewPagerImage> banner = new ArrayList<ViewPagerImage>();
	public ArrayList<SideStoreCategory> categoryList = new ArrayList<SideStoreCategory>();

	/**
	 * 店铺类别
	 */
	public static class SideStoreCategory {
		/**
		 * Name and code have getters only, so they can only be set by reflection, such as JSON
		 * parsing.
		 */
		private String name;
		private String code;

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}
	}
}
