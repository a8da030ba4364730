/*
 * Shows CategoryAndPre entries as icon-and-name cells, each a quarter of the passed screen width,
 * so four fit across a row.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.home.model.CategoryAndPre;

import java.util.ArrayList;

/**
 * 首页分类菜单(图标加名称)
 */
public class LableListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CategoryAndPre> mListData;
	private int width;

	public LableListAdapter(Context context, ArrayList<CategoryAndPre> list, int widthPixels) {
		this.context = context;
		this.mListData = list;
		// Example: 1080 pixels gives 270-pixel cells.
		this.width = widthPixels / 4;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_function_list, null);
			// Width is set only on inflation; the height wraps the icon and name.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		CategoryAndPre item = mListData.get(position);
		((TextView) convertView.findViewById(R.id.tv_function_name)).setText(item.name);
		// Only name and imgUrl are bound; the entry's code is not used by this adapter.
		MyImageLoader.displayImage(item.imgUrl, (ImageView) convertView.findViewById(R.id.iv_function_icon));
		return convertView;
	}
}
