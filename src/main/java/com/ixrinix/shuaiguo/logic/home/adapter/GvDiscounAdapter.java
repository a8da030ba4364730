/*
 * Fills a two-column grid with Sku cells showing an image, a name and a yuan-prefixed price; each
 * cell is half the screen width passed in.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

/**
 * 首页精品推荐(两列)：图片、名称、价格
 */
public class GvDiscounAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Sku> mListData;
	private int width;

	public GvDiscounAdapter(Context context, ArrayList<Sku> list, int widthPixels) {
		this.context = context;
		this.mListData = list;
		// Example: widthPixels 720 gives 360-pixel cells; an odd width loses one pixel to integer
		// division.
		this.width = widthPixels / 2;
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
			convertView = View.inflate(context, R.layout.item_gv_discoun, null);
			// The cell width is set only when inflating; recycled cells keep the layout params
			// they already carry.
			convertView.setLayoutParams(new AbsListView.LayoutParams(width, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		// No view holder is used, so each bind repeats the findViewById lookups on the cell.
		Sku sku = mListData.get(position);
		((TextView) convertView.findViewById(R.id.tv_gv_discoun_name)).setText(sku.name);
		((TextView) convertView.findViewById(R.id.tv_gv_discoun_price)).setText("￥" + sku.priceNew);
		// The path is handed to MyImageLoader as is, with no placeholder branch for an empty path.
		MyImageLoader.displayImage(sku.imgPath, (ImageView) convertView.findViewById(R.id.iv_gv_discoun));
		return convertView;
	}
}
