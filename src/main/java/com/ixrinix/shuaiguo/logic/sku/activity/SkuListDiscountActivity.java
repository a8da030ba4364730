/*
 * Product grid for one banner's label list when BannerCode is given; otherwise the discount list
 * for the pageCategory extra, which defaults to 0. Ten items per page.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.constant.Constant;

/**
 * 促销商品列表：活动专区(BannerCode, BannerName)或打折专区(Constant.pageCategory)
 */
public class SkuListDiscountActivity extends BaseSkuListActivity {
	// 为false时在onResume时关闭界面
	public static boolean ffinsh = true;

	@Override
	protected String getTitleText() {
		String name = getIntent().getStringExtra("BannerName");
		return name != null ? name : "折扣专区";
	}

	@Override
	protected RequestVo getRequest(int page) {
		String bannerCode = getIntent().getStringExtra("BannerCode");
		if (bannerCode != null) {
			return mReqParams.getSkuListLabel(bannerCode, page + "", "10");
		}
		return mReqParams.getSkuListDiscount(getIntent().getIntExtra(Constant.pageCategory, 0), 0, page, 10);
	}

	@Override
	protected void onResume() {
		// super.onResume still runs after finish, because Android requires it and the analytics
		// session pairs with onPause.
		if (!ffinsh) {
			finish();
		}
		super.onResume();
	}
}
