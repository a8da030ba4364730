/*
 * One message: title, content, creation time and a target in pushUrl whose meaning depends on
 * pushUrlType, all strings read through getters.
 */
package com.ixrinix.shuaiguo.logic.user.model;

/**
 * 消息, pushUrlType 1=网页地址 2=应用内页面(goToCoupon/goToOrder/goToCart)
 */
public class XiaoxiBean {
	private String pushUrlType;
	private String pushUrl;
	private String title;
	private String content;
	private String createTime;

	public String getPushUrlType() {
		return pushUrlType;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
