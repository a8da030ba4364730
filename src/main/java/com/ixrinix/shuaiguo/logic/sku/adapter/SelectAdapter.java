/*
 * Renders variant choices as grid cells from a caller-given layout and styles each cell by its
 * SelectModel flag. It also holds a selection index that callers read and write, but getView never
 * consults it.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sku.model.SelectModel;

import java.util.ArrayList;

/**
 * 商品规格（颜色、尺寸）选择格子
 * flag 1:选中 2:未选中 3:不能选择
 */
public class SelectAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SelectModel> mDataList;
	/**
	 * The layout must contain tv_select_item, which getView looks up.
	 */
	private int mItemLayout;
	//当前选中的位置，-1 表示还没有点过
	private int mSelectIndex = -1;

	public SelectAdapter(Context context, ArrayList<SelectModel> dataList, int itemLayout) {
		this.mContext = context;
		this.mDataList = dataList;
		this.mItemLayout = itemLayout;
	}

	public int getSelectIndex() {
		return mSelectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.mSelectIndex = selectIndex;
	}

	/**
	 * Replaces the list without notifying; call notifyDataSetChanged afterwards to redraw.
	 */
	public void setDataList(ArrayList<SelectModel> dataList) {
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh cell each time, so styles never carry over from another position.
		View view = View.inflate(mContext, mItemLayout, null);
		TextView tv = (TextView) view.findViewById(R.id.tv_select_item);
		SelectModel model = mDataList.get(position);
		tv.setText(model.content);
		// The flag is compared as a string. "1" draws the checked style with white text, "3" the
		// gray style, and any other value, including "2" and null, the normal black style.
		if ("1".equals(model.flag)) {
			tv.setBackgroundResource(R.drawable.rect_select_checked);
			tv.setTextColor(Color.WHITE);
		} else if ("3".equals(model.flag)) {
			tv.setBackgroundResource(R.drawable.rect_gray);
			tv.setTextColor(Color.LTGRAY);
		} else {
			tv.setBackgroundResource(R.drawable.rect_select_normal);
			tv.setTextColor(Color.BLACK);
		}
		return view;
	}
}
