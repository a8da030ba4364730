/*
 * Product grid of the signed-in user's browse history, keyed by the sid stored in the alisp
 * preferences.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.List;

/**
 * 我的足迹：浏览过的商品，最近的在前(需登录)
 */
public class SkuMyHistoryList extends BaseSkuListActivity {
	// 为false时在onResume时关闭界面
	public static boolean ffinsh = true;

	@Override
	protected String getTitleText() {
		return "我的足迹";
	}

	@Override
	protected RequestVo getRequest(int page) {
		// With no stored sid, the request carries an empty string.
		return mReqParams.getSkuListMyfoot(getSharedPreferences("alisp", MODE_PRIVATE).getString("sid", ""), page, 10);
	}

	@Override
	protected List<? extends Sku> formatList(String data) {
		// History entries are SkuBrowseHistoriesDto, a Sku subclass, so the shared grid shows them
		// unchanged.
		return mResFormat.formatSkuBrowseHistoriesDto(data);
	}

	@Override
	protected void onResume() {
		if (!ffinsh) {
			finish();
		}
		super.onResume();
	}
}
