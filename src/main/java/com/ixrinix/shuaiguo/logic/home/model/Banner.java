/*
 * Ad image with public path, height and link fields; the height is kept as text.
 */
package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 广告图
 */
public class Banner {
	public String picturePath;
	public String height;
	public String url;

	public String getPicturePath() {
		return picturePath;
	}
}
