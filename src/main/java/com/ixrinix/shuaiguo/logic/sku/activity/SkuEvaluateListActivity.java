/*
 * Opens the evaluation list from a product page by copying the skuCode extra to the key that
 * EvaluateActivity reads, before super.onCreate runs.
 */
package com.ixrinix.shuaiguo.logic.sku.activity;

import android.os.Bundle;

/**
 * 商品评价列表：详情页带 "skuCode" 打开，评价列表的逻辑同 EvaluateActivity（它读 "sku_id"）
 */
public class SkuEvaluateListActivity extends EvaluateActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("sku_id", getIntent().getStringExtra("skuCode"));
		super.onCreate(savedInstanceState);
	}
}
