/*
 * Sets up Glide with a disk cache in a subfolder of the app cache directory and loads URLs into
 * ImageViews.
 */
package com.ixrinix.shuaiguo.common.utils.httputils.imageutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;

import java.io.File;

/**
 * 网络图片加载（Glide），磁盘缓存在cacheDir下
 */
public class MyImageLoader {

	public static void initImageLoader(Context context, String cacheDir) {
		File dir = new File(context.getCacheDir(), cacheDir);
		// Publishes the folder path in CustomUtils.cacheImg so other code can find the image
		// cache.
		CustomUtils.cacheImg = dir.getPath();
		if (!Glide.isSetup()) {
			// The isSetup guard makes later init calls skip reconfiguring Glide. The cache cap is
			// 50 * 1024 * 1024 = 52,428,800 bytes.
			Glide.setup(new GlideBuilder(context).setDiskCache(new DiskLruCacheFactory(dir.getPath(), 50 * 1024 * 1024)));
		}
	}

	public static void loadImage(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public static void displayImage(String url, ImageView imageView) {
		Glide.with(imageView.getContext()).load(url).into(imageView);
	}
}
