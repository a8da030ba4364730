/*
 * Lists cells with their store names and reuses rows through a holder kept in the view's tag. Two
 * subclasses use it unchanged, for search results and for visited cells.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;

import java.util.ArrayList;

/**
 * 区下的小区门店
 */
public class StoreCellAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StoreList> list;

	public StoreCellAdapter(Context context, ArrayList<StoreList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_store_cell, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_store_cell_name);
			holder.desc = (TextView) convertView.findViewById(R.id.tv_item_store_cell_desc);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		StoreList item = list.get(position);
		holder.name.setText(item.getCellName());
		holder.desc.setText(item.getStoreName());
		// The description shows only when the store name has text. Visibility is set again on
		// every bind, so a reused row never keeps the previous row's state.
		holder.desc.setVisibility(holder.desc.getText().length() == 0 ? View.GONE : View.VISIBLE);
		return convertView;
	}

	/**
	 * Holds the views that are looked up once per inflated row.
	 */
	class Holder {
		TextView name;
		TextView desc;
	}
}
