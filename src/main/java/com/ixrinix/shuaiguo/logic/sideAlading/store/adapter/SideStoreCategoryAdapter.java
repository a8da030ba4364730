/*
 * Shows store category names in a grid and sizes each cell's height from the screen width passed
 * to the constructor.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.SideHomeStoreCategory;

import java.util.ArrayList;

/**
 * 身边阿拉丁首页的店铺类别（每行4个，格子按屏幕宽度取正方形）
 */
public class SideStoreCategoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SideHomeStoreCategory.SideStoreCategory> list;
	/**
	 * Cell height in pixels, the screen width divided by 4. For example, 1080 gives 270, and
	 * integer division drops the remainder, so 1082 also gives 270.
	 */
	private int mItemHeight;

	public SideStoreCategoryAdapter(Context context, ArrayList<SideHomeStoreCategory.SideStoreCategory> list, int screenWidth) {
		this.context = context;
		this.list = list;
		mItemHeight = screenWidth / 4;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_side_store_category, null);
			// The height is set once, at inflation; reused cells keep it.
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
		}
		((TextView) convertView.findViewById(R.id.tv_side_store_category_name)).setText(list.get(position).getName());
		return convertView;
	}
}
