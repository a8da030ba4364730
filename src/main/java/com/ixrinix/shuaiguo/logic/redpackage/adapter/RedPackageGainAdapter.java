package com.ixrinix.shuaiguo.logic.redpackage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.redpackage.model.RedPackageGainRecord;

import java.util.ArrayList;

/**
 * 红包获取记录
 * */
public class RedPackageGainAdapter extends BaseAdapter
{
	private Context context;
	private ArrayList<RedPackageGainRecord> dataList;

	public RedPackageGainAdapter(Context context, ArrayList<RedPackageGainRecord> dataList)
	{
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_red_package_record, null);
			holder.tv_into_title = (TextView) convertView.findViewById(R.id.tv_into_title);// 标题
			holder.tv_money_math = (TextView) convertView.findViewById(R.id.tv_money_math);// 金额
			holder.tv_into_time = (TextView) convertView.findViewById(R.id.tv_into_time);// 时间
			holder.tv_money_use_status = (TextView) convertView.findViewById(R.id.tv_money_use_status);// 使用状态
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RedPackageGainRecord gainRecord = dataList.get(position);
		holder.tv_into_title.setText(gainRecord.getContent());
		holder.tv_money_math.setText(" + " + gainRecord.getGainAmount());
		holder.tv_into_time.setText(gainRecord.getCreateTime());
		// 获取记录没有使用状态
		holder.tv_money_use_status.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public int getCount()
	{
		return dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	static class Holder {
		TextView	tv_into_title;
		TextView 	tv_money_math;
		TextView 	tv_into_time;
		TextView 	tv_money_use_status;
	}
}
