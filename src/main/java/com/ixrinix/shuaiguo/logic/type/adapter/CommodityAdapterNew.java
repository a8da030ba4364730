/*
 * Binds a list of Sku items to rows: each getView call inflates item_type_main and fills in the
 * name, the price with its unit size, a struck-through old price, a circular image or a default
 * drawable, and the full-cut and time-limit badges. The add button, the image and the outer layout
 * all share one click listener, taken from the context. Each of those views carries its row
 * position as a tag, so the listener can find the matching entry in dataList.
 */
package com.ixrinix.shuaiguo.logic.type.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

/**
 * 类型分类界面，重做类型界面Adapter
 *
 */
public class CommodityAdapterNew extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 要显示的图片的高度和宽度
	 */
	private int width;

	/**
	 * 商品列表
	 */
	private ArrayList<Sku> dataList;

	/**
	 * Set only when the constructor's context implements View.OnClickListener; otherwise it stays
	 * null and is passed as it is to every row's clickable views.
	 */
	private View.OnClickListener clickListener;

	public CommodityAdapterNew(Context context,
							   ArrayList<Sku> dataList, int width) {
		this.context = context;
		this.dataList = dataList;
		this.width = width;

		// Lets the hosting screen handle row clicks itself without a separate setter call.
		if(context instanceof View.OnClickListener) {
			clickListener = (View.OnClickListener) context;
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View itemView = View.inflate(context, R.layout.item_type_main, null);
		holder.mImg = (SimpleDraweeView) itemView.findViewById(R.id.store_home_sku);
		holder.name = (TextView) itemView.findViewById(R.id.tv_name);
		holder.price = (TextView) itemView.findViewById(R.id.tv_price);
		holder.oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
		holder.add_btn = (ImageView) itemView.findViewById(R.id.add_btn_new);
		holder.time_limit = (ImageView) itemView.findViewById(R.id.time_limit);
		holder.full_list = (ImageView) itemView.findViewById(R.id.full_list);

		// 添加购物车的外围layout
		holder.mlayout = ( LinearLayout ) itemView.findViewById(R.id.store_home_sku_layout);
		itemView.setTag(holder);

		holder.name.setText(dataList.get(position).getName());

		// Built from the new price and the size, e.g. price "12.5" and size "500g" give
		// "￥12.5/500g".
		holder.price.setText("￥"+ dataList.get(position).getPriceNew()+"/"+dataList.get(position).getSize());

		// The old price is made visible only when getPriceOld is not the empty string.
		if(!"".equals(dataList.get(position).getPriceOld())){
			holder.oldprice.setVisibility(View.VISIBLE);
			holder.oldprice.setText("￥"+dataList.get(position).getPriceOld());
			// setFlags replaces the paint's flags, so only strike-through and anti-aliasing stay
			// set on this TextView's paint.
			holder.oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}

		// 设置瓦片图片的圆角
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(5F);
		// A border width of 0 means the white colour id draws no visible border.
		roundingParams.setBorder(R.color.white, 0F);
		roundingParams.setRoundAsCircle(true); // 设置为圆形

		holder.mImg.getHierarchy().setRoundingParams(roundingParams);

		String imgUrl = dataList.get(position).getImgPath();
		// A null or empty path falls back to the bundled default_type drawable instead of a
		// network load.
		if(imgUrl != null && !imgUrl.equals("")) {
			holder.mImg.setImageURI(imgUrl);
		} else {
			holder.mImg.setImageResource(R.drawable.default_type);
		}

		// The flags are strings, and only the exact value "true" shows the badge; anything else,
		// including null, leaves its visibility unchanged.
		if("true".equals(dataList.get(position).getFullCutFlag()))
		{
			holder.full_list.setVisibility(View.VISIBLE);
		}

		if ( "true".equals( dataList.get( position ).getTimeLimitFlag() ) ) {
			holder.time_limit.setVisibility( View.VISIBLE );
		}

		// The position tag is how the shared clickListener maps a clicked view back to its index
		// in dataList, via getTag.
		holder.add_btn.setTag( position );
		holder.mImg.setTag( position );
		// 添加点击监听
		holder.add_btn.setOnClickListener( clickListener );
		holder.mImg.setOnClickListener( clickListener );

		holder.mlayout.setTag(position);
		holder.mlayout.setOnClickListener( clickListener );


		return itemView;
	}

	/**
	 * Caches the row's child views; getView stores it as the inflated row's tag.
	 */
	static class Holder {
		SimpleDraweeView mImg;
		TextView name;
		TextView price;
		TextView oldprice;
		ImageView add_btn;
		LinearLayout mlayout;
		ImageView full_list;
		ImageView time_limit;
	}

}
