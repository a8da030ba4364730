/*
 * Product grid fed by the label list for fullcutFlag when that extra is present, or otherwise by a
 * search on type_code and Searchname.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;

/**
 * 商品列表：按分类(type_code, title)、搜索名称(Searchname)或满减(fullcutFlag)
 */
public class SkuTypeListSearchActivity extends BaseSkuListActivity {
	// 为false时在onResume时关闭界面(商品详情去购物车时置false)
	public static boolean ffinsh = true;
	public static String storeCode;

	@Override
	protected String getTitleText() {
		// fullcutFlag takes precedence over title and Searchname, matching the request choice in
		// getRequest.
		if (getIntent().getStringExtra("fullcutFlag") != null) {
			return "满减专区";
		}
		String title = getIntent().getStringExtra("title");
		return title != null ? title : getIntent().getStringExtra("Searchname");
	}

	@Override
	protected RequestVo getRequest(int page) {
		String fullcutFlag = getIntent().getStringExtra("fullcutFlag");
		if (fullcutFlag != null) {
			return mReqParams.getSkuListLabel(fullcutFlag, page + "", "10");
		}
		String type = getIntent().getStringExtra("type_code");
		String name = getIntent().getStringExtra("Searchname");
		// Missing extras become empty strings, so a type-only or name-only search still builds.
		// The page goes as text, for example "3".
		return mReqParams.getTypeCategorySkuListSearch(type == null ? "" : type, page + "", name == null ? "" : name);
	}

	@Override
	protected void onResume() {
		if (!ffinsh) {
			finish();
		}
		super.onResume();
	}
}
