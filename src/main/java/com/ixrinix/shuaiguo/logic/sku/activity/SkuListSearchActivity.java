/*
 * Product grid of search results for the search_key extra, which also serves as the title, ten
 * items per page.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;

/**
 * 搜索结果列表(search_key)
 */
public class SkuListSearchActivity extends BaseSkuListActivity {
	// 为false时在onResume时关闭界面
	public static boolean ffinsh = true;

	@Override
	protected String getTitleText() {
		return getIntent().getStringExtra("search_key");
	}

	@Override
	protected RequestVo getRequest(int page) {
		return mReqParams.getSkuListSearch(getIntent().getStringExtra("search_key"), page, 10);
	}

	@Override
	protected void onResume() {
		// ffinsh is static, so one false value closes every instance of this screen as it resumes.
		if (!ffinsh) {
			finish();
		}
		super.onResume();
	}
}
