/*
 * Binds a list of Sku objects to store grid cells built from item_store_main_sku. Each cell shows
 * the name, the new price per size, a struck-through old price when there is one, a circular image
 * loaded through a Fresco SimpleDraweeView, and badges for full-reduction and time-limited offers.
 * getView inflates a new cell on every call rather than reusing convertView, and it reads the
 * caller's list directly, so changes to that list show after notifyDataSetChanged.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class CommodityAdapter extends BaseAdapter {
	private ArrayList<Sku> dataList;

	private Context context;

	private int width;

	public CommodityAdapter(Context context, ArrayList<Sku> dataList, int width) {
		this.context = context;
		this.dataList = dataList;
		this.width = width;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new Holder and view are built each time, so no state from an earlier item can carry
		// over into this cell.
		Holder holder = new Holder();
		View view = View.inflate(context, R.layout.item_store_main_sku, null);
		holder.mImg = (SimpleDraweeView) view
				.findViewById(R.id.store_home_sku);
		holder.name = (TextView) view.findViewById(R.id.tv_name);
		holder.price = (TextView) view.findViewById(R.id.tv_price);
		holder.oldprice = (TextView) view.findViewById(R.id.tv_oldprice);
		holder.add_btn = (ImageView) view.findViewById(R.id.add_btn_new); //首页主页加入购物车按钮
		holder.time_limit = (ImageView) view.findViewById(R.id.time_limit);
		holder.full_list = (ImageView) view.findViewById(R.id.full_list);
		view.setTag(holder);
		holder.name.setText(dataList.get(position).getName());
		holder.price.setText("￥ " + dataList.get(position).getPriceNew() + "/"
				+ dataList.get(position).getSize());
		// The old-price line is filled unless getPriceOld returns an empty string; for example, an
		// old price of 12 and a size of 500g give "￥ 12/500g".
		if (!"".equals(dataList.get(position).getPriceOld())) {
			holder.oldprice.setText("￥ "
					+ dataList.get(position).getPriceOld() + "/"
					+ dataList.get(position).getSize());
			holder.oldprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG
							| Paint.ANTI_ALIAS_FLAG); // 给oldprice 加删除线
		}
		
		
		
		/***
		 * 圆形头像
		 */
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
		roundingParams.setBorder(R.color.white, 0.0f);
		// Round-as-circle crops the image to a circle.
		roundingParams.setRoundAsCircle(true);
		holder.mImg.getHierarchy().setRoundingParams(roundingParams);

		String imgUrl = dataList.get(position).getImgPath();
		// A null or empty image path falls back to the default_type drawable.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.mImg.setImageURI(imgUrl);
		} else {
			holder.mImg.setImageResource(R.drawable.default_type);
		}
		// Each badge is shown only when its flag string is exactly "true"; nothing hides it here,
		// so a cell without the flag keeps the visibility set in the layout.
		if ("true".equals(dataList.get(position).getFullCutFlag())) { // 满减活动
			holder.full_list.setVisibility(View.VISIBLE);
		}

		if ("true".equals(dataList.get(position).getTimeLimitFlag())) { // 限时活动
			holder.time_limit.setVisibility(View.VISIBLE);
		}
		return view;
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
		// The row id is simply the position.
		return position;
	}

	static class Holder {
		TextView name;

		TextView price;

		TextView oldprice;

		ImageView add_btn;

		ImageView time_limit;

		ImageView full_list;
		
		SimpleDraweeView mImg;
		

	}
}
