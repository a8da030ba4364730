/*
 * Adds a content string to the banner bean; it can be written, but this class has no getter for
 * it.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 轮播广告信息
 */
public class ADInfo extends HomeBean.BannerBean {
	private String content;

	public void setContent(String content) {
		this.content = content;
	}
}
