/*
 * Shows third-level category names in item_type_head rows and marks one of them through the
 * TextView's selected state.
 */
package com.ixrinix.shuaiguo.logic.type.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.type.model.NewTypeBean;

import java.util.List;

/**
 * 三级分类横条，当前选中项高亮
 */
public class NTypeHeadAdapter extends BaseAdapter {

	private List<NewTypeBean.ChildCategoryBeanX.ChildCategoryBean> mList;
	private Context mContext;
	/**
	 * Starts at 0, so the first entry is highlighted before any setCurrentItem call.
	 */
	private int mCurrentItem = 0;

	public NTypeHeadAdapter(List<NewTypeBean.ChildCategoryBeanX.ChildCategoryBean> list, Context context) {
		mList = list;
		mContext = context;
	}

	public void setCurrentItem(int currentItem) {
		mCurrentItem = currentItem;
		// Rebinds every visible row, so the old item loses its highlight and the new one gains it.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_type_head, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_type_head);
		tv.setText(mList.get(position).getName());
		// Set on every bind, including recycled rows, so a reused view never keeps another row's
		// selection.
		tv.setSelected(position == mCurrentItem);
		return convertView;
	}
}
