/*
 * Lists keyword or history strings in item_search_history rows, reusing convertView when the list
 * view offers one.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sku.activity.SearchActivity;

import java.util.ArrayList;

/**
 * 搜索页的关键字/历史记录列表
 */
public class SearchAutoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mObjects;

	/**
	 * Only the context and the string list are kept.
	 */
	public SearchAutoAdapter(Context context, ArrayList<String> objects, SearchActivity searchActivity) {
		mContext = context;
		mObjects = objects;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated layout, and its text is overwritten on every call, so
		// it never shows the previous item.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_history, null);
		}
		((TextView) convertView.findViewById(R.id.tv_search_history)).setText(mObjects.get(position));
		return convertView;
	}
}
