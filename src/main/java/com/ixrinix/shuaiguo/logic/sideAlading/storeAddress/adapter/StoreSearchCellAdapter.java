/*
 * Shows keyword search results with StoreCellAdapter's rows and binding, adding nothing but the
 * constructor.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.adapter;

import android.content.Context;

import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;

import java.util.ArrayList;

/**
 * 按关键字搜索到的小区，与区下的小区门店同一种行
 */
public class StoreSearchCellAdapter extends StoreCellAdapter {

	public StoreSearchCellAdapter(Context context, ArrayList<StoreList> list) {
		super(context, list);
	}
}
