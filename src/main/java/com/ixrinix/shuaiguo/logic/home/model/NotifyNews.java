/*
 * Read-only notice with a display name and a link URL.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 首页公告
 */
public class NotifyNews {
	private String name;
	private String linkUrl;

	public String getName() {
		return name;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
