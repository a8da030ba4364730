/*
 * Product grid for the category in the type_code extra, titled by the title extra, ten items per
 * page; the two trailing 0 arguments are the same for every page.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;

/**
 * 分类商品列表(type_code，含下级分类；title为标题)
 */
public class SkuListTypeActivity extends BaseSkuListActivity {
	// 为false时在onResume时关闭界面
	public static boolean ffinsh = true;

	@Override
	protected String getTitleText() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected RequestVo getRequest(int page) {
		return mReqParams.getSkuListType(getIntent().getStringExtra("type_code"), page, 10, 0, 0);
	}

	@Override
	protected void onResume() {
		if (!ffinsh) {
			finish();
		}
		super.onResume();
	}
}
