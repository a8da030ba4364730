/*
 * Read-only special-area image; the show order is text, so callers compare or parse it themselves.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 首页专区图片, showOrder 为 1-4 的位置
 */
public class SpecialArea {
	private String showOrder;
	private String imageUrl;

	public String getShowOrder() {
		return showOrder;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
