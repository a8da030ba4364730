/*
 * Binds AddressInfo rows to item_address for both address screens. In editable mode, the default,
 * edit and delete controls are shown, and their clicks go to the context, tagged with the row
 * position. In read-only mode they are hidden, except that the default label stays visible for the
 * default address.
 */
package com.ixrinix.shuaiguo.logic.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;

import java.util.ArrayList;

/**
 * 收货地址列表; 编辑、删除、设为默认的点击交给 context(View.OnClickListener), tag 为行号
 */
public class AddressAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<AddressInfo> mList;
	private boolean mEditable;

	public AddressAdapter(Context context, ArrayList<AddressInfo> list, boolean editable) {
		mContext = context;
		mList = list;
		mEditable = editable;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every bind rewrites the texts, tags, visibility and listeners.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_address, null);
		}
		AddressInfo info = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_address_name)).setText(info.name);
		((TextView) convertView.findViewById(R.id.tv_address_phone)).setText(info.phone);
		((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(info.provinceName + " " + info.cityName
				+ " " + info.districtName + " " + info.addressInfo);
		TextView tvDefault = (TextView) convertView.findViewById(R.id.tv_address_default);
		tvDefault.setText("y".equals(info.isDefault) ? "默认地址" : "设为默认");
		int[] ids = { R.id.tv_address_default, R.id.btn_address_edit, R.id.btn_address_delete };
		for (int id : ids) {
			View v = convertView.findViewById(id);
			v.setTag(position);
			v.setVisibility(mEditable ? View.VISIBLE : View.GONE);
			// In editable mode the context must implement View.OnClickListener, or this cast
			// throws.
			v.setOnClickListener(mEditable ? (View.OnClickListener) mContext : null);
		}
		// This runs after the loop has hidden the controls, so a read-only list still marks the
		// default address.
		if (!mEditable && "y".equals(info.isDefault)) {
			tvDefault.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
