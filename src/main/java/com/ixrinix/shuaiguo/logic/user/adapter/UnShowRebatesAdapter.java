/*
 * Binds rebate entries to item_into_reback_jifen rows showing store, amount and spending time.
 * Where ShowRebatesAdapter shows the wait count, this adapter shows a fixed "已返现" label. Rows are
 * recycled through a Holder cached in each row's tag.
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

public class UnShowRebatesAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ShowRebates> dataList;

	public UnShowRebatesAdapter(Context con, ArrayList<ShowRebates> dataList) {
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
		// The four TextViews are inflated and cached only for a new row; a recycled row's tag must
		// hold the Holder set below.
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
		// Example: a money of "8" shows as "8￥".
		holder.tv_jf_money.setText(datas.getMoney() + "￥");
		holder.tv_jf_time.setText("消费时间： " + datas.getCreateDate());
		// The entry's wait count is not shown; every row gets the same fixed label.
		holder.tv_jf_waitOrder.setText("已返现");

		return convertView;
	}

	static class Holder {
		TextView tv_jf_storename, tv_jf_money, tv_jf_time, tv_jf_waitOrder;
	}
}
