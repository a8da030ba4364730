/*
 * Creates a center-cropped ImageView and passes its URL to MyImageLoader, so it can serve as one
 * page of the banner pager.
 */
package com.ixrinix.shuaiguo.logic.home.bannerweight;

import android.content.Context;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;

/**
 * 生成轮播图用的ImageView
 */
public class ViewFactory {

	/** 新建ImageView并加载网络图片 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		// Center crop fills the page and trims the overflow instead of letterboxing.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		MyImageLoader.displayImage(url, imageView);
		return imageView;
	}
}
