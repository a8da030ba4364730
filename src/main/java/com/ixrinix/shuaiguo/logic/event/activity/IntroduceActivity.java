/*
 * Displays a web page through the parent activity and closes itself on resume whenever the shared
 * static flag ffinsh is false.
 */
package com.ixrinix.shuaiguo.logic.event.activity;

import com.ixrinix.shuaiguo.logic.sku.activity.WebIntroduceActivity;

/**
 * 活动/消息网页：显示 extra "eventUrl" 的网页
 */
public class IntroduceActivity extends WebIntroduceActivity {

	/** 为false时界面在onResume中关闭(购物车页面重置为true) */
	public static boolean ffinsh = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!ffinsh) {
			finish();
		}
	}
}
