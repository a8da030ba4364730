/*
 * Fills item_may_like rows for a horizontal "may like" list: each Sku shows its name, its priceNew
 * after a ¥ sign, and its image.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

/**
 * 猜你喜欢（横向列表）
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Sku> mDataList;

	public HorizontalListViewAdapter(Context context, ArrayList<Sku> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not reused.
		View view = View.inflate(mContext, R.layout.item_may_like, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_may_like);
		TextView tvName = (TextView) view.findViewById(R.id.tv_may_like_name);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_may_like_price);
		Sku sku = mDataList.get(position);
		tvName.setText(sku.name);
		// priceNew is a string shown as given, so "12.80" becomes ¥12.80.
		tvPrice.setText("¥" + sku.priceNew);
		// Only a non-empty imgPath goes to MyImageLoader; a null or empty one shows the
		// defout_foot drawable instead.
		if (sku.imgPath != null && !"".equals(sku.imgPath)) {
			MyImageLoader.loadImage(sku.imgPath, iv);
		} else {
			iv.setImageResource(R.drawable.defout_foot);
		}
		return view;
	}
}
