/*
 * Lists StoreSku items with a name, a yuan-prefixed current price and the first image. Row clicks
 * go to the hosting context, which must implement View.OnClickListener.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.home.model.StoreSku;

import java.util.ArrayList;

/**
 * 门店首页商品列表；点击行(id store_home_sku，tag为商品)交给界面(context)处理
 */
public class StoreSkuListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<StoreSku> mListData;

	public StoreSkuListAdapter(Context context, ArrayList<StoreSku> list) {
		this.context = context;
		this.mListData = list;
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_store_home_sku, null);
		}
		StoreSku sku = mListData.get(position);
		((TextView) convertView.findViewById(R.id.tv_store_home_sku_name)).setText(sku.name);
		((TextView) convertView.findViewById(R.id.tv_store_home_sku_price)).setText("￥" + sku.currentPrice);
		ImageView img = (ImageView) convertView.findViewById(R.id.iv_store_home_sku);
		// Only the first URL is shown; a null or empty list falls back to the bundled placeholder.
		if (sku.imgUrls != null && sku.imgUrls.size() > 0) {
			MyImageLoader.displayImage(sku.imgUrls.get(0), img);
		} else {
			img.setImageResource(R.drawable.defout_foot);
		}
		View row = convertView.findViewById(R.id.store_home_sku);
		// The tag holds the item itself rather than its position, and it is reset on every bind so
		// a recycled cell reports its current item.
		row.setTag(sku);
		// Throws ClassCastException here if the context does not implement View.OnClickListener.
		row.setOnClickListener((View.OnClickListener) context);
		return convertView;
	}
}
