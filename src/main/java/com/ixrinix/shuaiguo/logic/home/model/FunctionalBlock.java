/*
 * Read-only holder for a block's name, icon and code; with no setters or constructor, the fields
 * stay null unless written reflectively.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 功能模块
 */
public class FunctionalBlock {
	private String name;
	private String icon;
	private String code;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getCode() {
		return code;
	}
}
