/*
 * Binds a list of PaySku lines to item_store_pay_sku rows that show each line's name, price and
 * quantity. Rows are recycled through a Holder kept in the view's tag.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeSku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.pay.model.PaySku;

import java.util.ArrayList;

/**
 * 门店订单确认页的商品行：名称、单价、数量
 */
public class StorePayGotoOrderSkuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PaySku> list;

	public StorePayGotoOrderSkuAdapter(Context context, ArrayList<PaySku> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never calls getItem or getView on it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row pays for inflating and the three findViewById lookups; a recycled row
		// gets its Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_store_pay_sku, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_store_pay_sku_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_store_pay_sku_price);
			holder.num = (TextView) convertView.findViewById(R.id.tv_store_pay_sku_num);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PaySku sku = list.get(position);
		// Every field is set on each bind, so a recycled row never keeps text from its previous
		// item. For example, price 12.5 and quantity 2 show as ￥12.5 and x2.
		holder.name.setText(sku.skuName);
		holder.price.setText("￥" + sku.currentPrice);
		holder.num.setText("x" + sku.requestedQty);
		return convertView;
	}

	class Holder {
		TextView name;
		TextView price;
		TextView num;
	}
}
