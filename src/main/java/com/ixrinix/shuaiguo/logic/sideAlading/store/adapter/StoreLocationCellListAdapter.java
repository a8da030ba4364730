/*
 * Binds a list of LoactionGaodeResDto items to list rows, each showing one item's cell name,
 * distance and memo. The constructor keeps the list it is given, and getCount and getView read it
 * on every call, so the row count follows the current size of that list.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LoactionGaodeResDto;

import java.util.ArrayList;

public class StoreLocationCellListAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<LoactionGaodeResDto> gaodeResDtos;

	public StoreLocationCellListAdapter(Context context,
			ArrayList<LoactionGaodeResDto> gaodeResDtos) {
		super();
		this.context = context;
		this.gaodeResDtos = gaodeResDtos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its Holder in its tag, so the three findViewById lookups
		// run only when a row is first inflated. The text is set again on every call because a
		// recycled row still shows an earlier item.
		Holder holder = null;
		if(convertView == null){
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_location_store_cell, null);
			holder.storeName =  (TextView) convertView.findViewById(R.id.tv_store_loaction_cell_name);
			holder.storeDistance =  (TextView) convertView.findViewById(R.id.tv_store_location_distance);
			holder.storeDesc =  (TextView) convertView.findViewById(R.id.tv_store_loaction_cell_desc);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		LoactionGaodeResDto loactionGaodeResDto = gaodeResDtos.get(position);
		holder.storeName.setText(loactionGaodeResDto.getCellName());
		holder.storeDistance.setText(loactionGaodeResDto.getDistance());
		holder.storeDesc.setText(loactionGaodeResDto.getMemo());
		return convertView;
	}

	@Override
	public int getCount() {
		return gaodeResDtos.size();
	}

	@Override
	public Object getItem(int position) {
		return gaodeResDtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}
	
	/**
	 * Caches a row's three TextViews so they are looked up once per inflated row.
	 */
	class Holder {
		TextView storeName;
		TextView storeDistance;
		TextView storeDesc;
	}
}
