/*
 * Binds rebate entries to item_into_reback_jifen rows showing store name, amount, spending time
 * and how many people are waiting. It uses the same layout and the same tag-cached Holder as
 * UnShowRebatesAdapter. The two differ only in the fourth field, which here shows the wait count.
 */
package com.ixrinix.shuaiguo.logic.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.user.model.ShowRebates;

import java.util.ArrayList;

public class ShowRebatesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ShowRebates> dataList;

	public ShowRebatesAdapter(Context con, ArrayList<ShowRebates> dataList) {
		this.context = con;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {

		return dataList.size();
	}

	@Override
	public Object getItem(int position) {

		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {

			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.item_into_reback_jifen, null);

			holder.tv_jf_storename = (TextView) convertView
					.findViewById(R.id.tv_jf_storename);
			holder.tv_jf_money = (TextView) convertView
					.findViewById(R.id.tv_jf_money);
			holder.tv_jf_time = (TextView) convertView
					.findViewById(R.id.tv_jf_time);
			holder.tv_jf_waitOrder = (TextView) convertView
					.findViewById(R.id.tv_jf_waitOrder);

			convertView.setTag(holder);

		} else {

			holder = (Holder) convertView.getTag();
		}
		ShowRebates datas = dataList.get(position);

		holder.tv_jf_storename.setText(datas.getStoreName());
		// The currency sign follows the amount: a money of "12.5" shows as "12.5￥", and a null
		// value shows as "null￥".
		holder.tv_jf_money.setText(datas.getMoney() + "￥");
		holder.tv_jf_time.setText("消费时间： " + datas.getCreateDate());
		// Example: a waitOrder of 3 shows as "等待人数： 3人".
		holder.tv_jf_waitOrder.setText("等待人数： " + datas.getWaitOrder() + "人");

		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	static class Holder {
		TextView tv_jf_storename, tv_jf_money, tv_jf_time, tv_jf_waitOrder;
	}
}
