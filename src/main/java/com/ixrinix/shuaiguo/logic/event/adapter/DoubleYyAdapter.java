/*
 * Feeds a list of Sku items to a grid, each cell showing a square image, the name and a price
 * prefixed with a yuan sign. The image side is half the window width given to the constructor, so
 * two cells fill a row. getView binds the item at each position onto either a reused cell or a
 * newly inflated one.
 */
package com.ixrinix.shuaiguo.logic.event.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

/**
 * 双11活动楼层商品（每行2个，图片按屏幕宽度取正方形）
 */
public class DoubleYyAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Sku> list;
	private int mImgWidth;

	public DoubleYyAdapter(Context context, ArrayList<Sku> list, int windowWidth) {
		this.context = context;
		this.list = list;
		// Integer division: a 1080-pixel window gives 540, and an odd 1081 also gives 540.
		mImgWidth = windowWidth / 2;
	}

	@Override
	public int getCount() {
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
		// Views are looked up and the square size is applied only when a cell is first inflated;
		// recycled cells reuse the Holder kept in their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_double_yy_sku, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_double_sku_img);
			holder.name = (TextView) convertView.findViewById(R.id.tv_double_sku_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_double_sku_price);
			holder.img.setLayoutParams(new LinearLayout.LayoutParams(mImgWidth, mImgWidth));
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Sku sku = list.get(position);
		holder.name.setText(sku.name);
		holder.price.setText("￥" + sku.priceNew);
		// A null or empty path shows the bundled placeholder; otherwise MyImageLoader loads the
		// path into this cell's image.
		if (sku.imgPath == null || "".equals(sku.imgPath)) {
			holder.img.setImageResource(R.drawable.defout_foot);
		} else {
			MyImageLoader.loadImage(sku.imgPath, holder.img);
		}
		return convertView;
	}

	class Holder {
		ImageView img;
		TextView name;
		TextView price;
	}
}
