/*
 * Binds red-package consume records to list rows, one record per row, read from the list passed to
 * the constructor. getCount and getItem index straight into that list. getView inflates a row only
 * once, keeps its four text views in a Holder stored as the row's tag, and on every bind fills
 * them from the record's content, amount, time and status.
 */
package com.ixrinix.shuaiguo.logic.redpackage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.redpackage.model.RedPackageConsumeRecord;

import java.util.ArrayList;

/**
 * 红包消费记录
 * */
public class RedPackageConsumeAdapter extends BaseAdapter
{
	private Context context;

	private ArrayList<RedPackageConsumeRecord> dataList;

	public RedPackageConsumeAdapter(Context context,
			ArrayList<RedPackageConsumeRecord> dataList) 
	{

		this.context = context;
		// Keeps the caller's list by reference rather than copying it, so the adapter reads
		// whatever that list holds when asked; dataList must not be null or getCount throws.
		this.dataList = dataList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		Holder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// views are looked up once; recycled rows reuse the Holder in their tag and skip the
		// findViewById calls.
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

		// position must run from 0 to getCount() - 1; anything outside that range throws from
		// ArrayList.get.
		RedPackageConsumeRecord packageConsumeRecord = dataList.get(position);
		
		holder.tv_into_title.setText(packageConsumeRecord.getContent());
		
		// The amount is shown with a minus prefix, so "12.50" appears as " - 12.50"; by string
		// concatenation a null amount appears as " - null".
		holder.tv_money_math.setText(" - " + packageConsumeRecord.getConsumeAmount());
		holder.tv_money_math.setTextColor(context.getResources().getColor(R.color.text_color_red_consume));
		
		holder.tv_into_time.setText(packageConsumeRecord.getCreateTime());
		
		// Visibility and both colours are set on every bind instead of being left to the layout's
		// defaults.
		holder.tv_money_use_status.setVisibility(View.VISIBLE);
		holder.tv_money_use_status.setText(packageConsumeRecord.getUseStatus());
		holder.tv_money_use_status.setTextColor(context.getResources().getColor(R.color.text_color_red_use_status));
		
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
		// The row id is just the position, so a row's id changes when items are inserted or
		// removed ahead of it.
		return position;
	}

	static class Holder {
		// 红包标题
		TextView	tv_into_title;
		// 红包金额
		TextView 	tv_money_math;
		// 红包时间
		TextView 	tv_into_time;
		// 使用状态
		TextView 	tv_money_use_status;

	}

}
