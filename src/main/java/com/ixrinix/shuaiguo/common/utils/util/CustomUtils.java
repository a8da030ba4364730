package com.ixrinix.shuaiguo.common.utils.util;

import android.content.Context;

import java.io.File;

/**
 * 常用工具
 */
public class CustomUtils {

	/** 图片缓存目录，由MyImageLoader.initImageLoader设置 */
	public static String cacheImg = "";

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 删除目录下的所有文件 */
	public static void clearCache(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				clearCache(f);
			}
			f.delete();
		}
	}

	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("^1\\d{10}$");
	}
}
