package com.ixrinix.shuaiguo.logic.home.bannerweight;

import android.content.Context;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;

/**
 * 轮播图的图片视图
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		MyImageLoader.loadImage(url, imageView);
		return imageView;
	}
}
