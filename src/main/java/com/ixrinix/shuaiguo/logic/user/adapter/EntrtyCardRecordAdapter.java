/*
 * Binds a list of card usage records to item_entrty_card_record rows, one per record, showing
 * usage type, time, transaction number, amount and the balance left afterwards. It uses the
 * view-holder pattern: a row is inflated and its five TextViews are looked up once, then cached in
 * the row's tag so that recycled rows skip findViewById. The list is kept by reference, so changes
 * made to it appear after notifyDataSetChanged.
 */
package com.ixrinix.shuaiguo.logic.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.user.model.EntrtyCardRecord;

import java.util.ArrayList;

public class EntrtyCardRecordAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<EntrtyCardRecord> dataList;

	public EntrtyCardRecordAdapter(Context con, ArrayList<EntrtyCardRecord> dataList) {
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
		
		// Row ids are plain positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no recycled row is available. A recycled row's tag must hold a
		// Holder, which is why every inflated row gets setTag.
		if (convertView==null) {
			holder=new Holder();
			convertView=View.inflate(context, R.layout.item_entrty_card_record, null);
			holder.tv_consume_type=(TextView) convertView.findViewById(R.id.tv_consume_type);
			holder.tv_consume_time=(TextView) convertView.findViewById(R.id.tv_consume_time);
			holder.tv_consume_price=(TextView) convertView.findViewById(R.id.tv_consume_price);
			holder.tv_consume_num=(TextView) convertView.findViewById(R.id.tv_consume_num);
			holder.tv_consume_remain_money=(TextView) convertView.findViewById(R.id.tv_consume_remain_money);
			convertView.setTag(holder);
		}else {
			holder=(Holder)convertView.getTag();
		}
		// Every field is read fresh on each call, so a recycled row is fully overwritten. A null
		// serial number prints as "交易号:null" through string concatenation.
		String useType = dataList.get(position).getUseType();
		String createTime = dataList.get(position).getCreateTime();
		String serialNO = dataList.get(position).getSerialNo();
		String afMoney=dataList.get(position).getAfMoney();
		String money = dataList.get(position).getMoney();
		
		holder.tv_consume_type.setText(useType); //使用类型
		holder.tv_consume_time.setText(createTime);  //使用时间
		holder.tv_consume_num.setText("交易号:"+serialNO);  // 交易号
		holder.tv_consume_price.setText(money);   // 使用额度
		holder.tv_consume_remain_money.setText(afMoney );   //  消费后卡剩余余额
		return convertView;
	}
	class Holder{
		TextView tv_consume_type,tv_consume_time,tv_consume_price,tv_consume_remain_money,tv_consume_num;
    }
}
