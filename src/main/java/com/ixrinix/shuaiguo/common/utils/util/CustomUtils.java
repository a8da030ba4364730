/*
 * Shared helpers: dp-to-pixel conversion, recursive deletion of a folder's contents, a mobile
 * number check and a dialog that leads to LoginActivity.
 */
package com.ixrinix.shuaiguo.common.utils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrinix.shuaiguo.logic.member.activity.LoginActivity;

import java.io.File;

/**
 * 常用工具
 */
public class CustomUtils {

	/** 图片缓存目录，由MyImageLoader.initImageLoader设置 */
	public static String cacheImg = "";

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example 3dp at density
		// 1.5 is 4.5 + 0.5 = 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 删除目录下的所有文件 */
	public static void clearCache(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when dir is not a readable directory, so nothing is deleted.
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are emptied first because File.delete fails on a non-empty directory.
				// The top dir itself is kept.
				clearCache(f);
			}
			f.delete();
		}
	}

	public static boolean isMobileNO(String mobiles) {
		// matches tests the whole string: exactly 11 digits, the first being 1. A 12-digit string
		// or one with a leading + fails, and a null argument throws.
		return mobiles.matches("^1\\d{10}$");
	}

	/**
	 * 提示登录的对话框：确定进入登录页
	 */
	public static void loginDilog(String message, String title, final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Opens the login screen without finishing the current activity.
						activity.startActivity(new Intent(activity, LoginActivity.class));
					}
				}).setNegativeButton("取消", null).show();
	}
}
