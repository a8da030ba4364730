/*
 * Lists red-packet gain records, each showing a title, an amount with a plus sign in orange, and a
 * time. Rows are reused through a Holder kept as the view's tag, so the views are looked up only
 * when a row is first inflated.
 */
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
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_red_package_record, null);
			holder.tv_into_title = (TextView) convertView.findViewById(R.id.tv_into_title);// 标题
			holder.tv_money_math = (TextView) convertView.findViewById(R.id.tv_money_math);// 金额
			holder.tv_into_time = (TextView) convertView.findViewById(R.id.tv_into_time);// 时间
			// Hidden once, at inflation; every row of this adapter hides it, so reused rows stay
			// consistent.
			convertView.findViewById(R.id.tv_money_use_status).setVisibility(View.GONE);// 获取记录没有使用状态
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		RedPackageGainRecord gainRecord = dataList.get(position);
		holder.tv_into_title.setText(gainRecord.getContent());
		// For example, an amount of "5.00" shows as " + 5.00".
		holder.tv_money_math.setText(" + " + gainRecord.getGainAmount());
		holder.tv_money_math.setTextColor(context.getResources().getColor(R.color.text_color_orange));
		holder.tv_into_time.setText(gainRecord.getCreateTime());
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

	/**
	 * Keeps the three views that are looked up once per inflated row.
	 */
	static class Holder {
		// 红包标题
		TextView	tv_into_title;
		// 红包金额
		TextView 	tv_money_math;
		// 红包时间
		TextView 	tv_into_time;
	}
}
