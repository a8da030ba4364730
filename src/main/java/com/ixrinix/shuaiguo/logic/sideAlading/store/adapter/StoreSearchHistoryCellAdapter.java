/*
 * Reuses StoreCellAdapter's rows and binding unchanged for visited cells. It only forwards the
 * context and list, so any change to the parent's rows applies here too.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.adapter;

import android.content.Context;

import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.adapter.StoreCellAdapter;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;

import java.util.ArrayList;

/**
 * 浏览过的小区，与区下的小区门店同一种行
 */
public class StoreSearchHistoryCellAdapter extends StoreCellAdapter {

	public StoreSearchHistoryCellAdapter(Context context, ArrayList<StoreList> list) {
		super(context, list);
	}
}
