/*
 * Lists XiaoxiBean messages with title, content and creation time, and routes row clicks to the
 * hosting context, which must implement View.OnClickListener.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.user.model.XiaoxiBean;

import java.util.ArrayList;

/**
 * 消息列表，每行(id xiaoxi)的tag为行号，点击交给界面(context)处理
 */
public class HomeXiaoxiItemAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<XiaoxiBean> mListData;

	public HomeXiaoxiItemAdapter(Context context, ArrayList<XiaoxiBean> list) {
		this.context = context;
		this.mListData = list;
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
			convertView = View.inflate(context, R.layout.item_home_xiaoxi, null);
		}
		XiaoxiBean bean = mListData.get(position);
		((TextView) convertView.findViewById(R.id.tv_xiaoxi_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.tv_xiaoxi_content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.tv_xiaoxi_time)).setText(bean.getCreateTime());
		// The clickable view inside the cell, not the cell itself, carries the tag and the
		// listener.
		View row = convertView.findViewById(R.id.xiaoxi);
		// The tag is rewritten on every bind, because a recycled cell would otherwise report an
		// earlier row number to the click handler.
		row.setTag(position);
		// This cast throws ClassCastException at bind time if the context is not a
		// View.OnClickListener.
		row.setOnClickListener((View.OnClickListener) context);
		return convertView;
	}
}
