/*
 * Binds Sku objects to two-column grid cells from item_vip_discoum_more, each showing a name, the
 * regular price, the VIP price and a square image loaded through MyImageLoader. The constructor
 * turns the screen width into one column's width. getView reuses recycled cells through the
 * ViewHolder tag, so view lookup and image sizing happen only when a cell is first inflated. The
 * adapter reads the caller's list on each call, so the caller changes that list and then calls
 * notifyDataSetChanged.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.common.utils.util.CustomUtils;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

/**
 * GridView 展示实体对象集合的adapter.
 * 
 */
public class VipCommodityAdapter extends BaseAdapter {

	// 数据源
	private ArrayList<Sku> mListData;

	// 上下文对象
	private Context context;

	// imageview 宽度
	private int width;

	/**
	 * 初始化数据源和上下文对象.
	 * @param context
	 * @param dataList gridView展示列表的实体集合
	 * @param width 屏幕的宽度
	 */
	public VipCommodityAdapter(Context context, ArrayList<Sku> dataList, int width) {
		// Example: with a width of 1080 px and a 10 dp gap that is 30 px at 3x density, each image
		// becomes (1080 - 30) / 2 = 525 px square; integer division drops any odd pixel.
		this.context = context;
		this.mListData = dataList;
		// 两列，减去10dp间距后平分
		this.width = (width - CustomUtils.dip2px(context, 10.0F)) / 2;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// 加载布局文件
			holder = new ViewHolder();
			// The square size is set only here, so every recycled cell keeps the size it got when
			// it was first inflated.
			convertView = View.inflate(context, R.layout.item_vip_discoum_more, null);

			// 初始化viewholder里面的控件
			holder.iv_vip_image = (ImageView) convertView.findViewById(R.id.iv_vip_image);
			holder.tv_vip_name = (TextView) convertView.findViewById(R.id.tv_vip_name);
			holder.tv_vip_sku_price = (TextView) convertView.findViewById(R.id.tv_vip_sku_price);
			holder.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_vip_price);

			// 设置拉伸参数
			holder.iv_vip_image.setLayoutParams(new LinearLayout.LayoutParams(width, width));

			// 缓存构建好的控件
			convertView.setTag(holder);
		} else {
			// 使用缓存字控件
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置控件内容
		Sku sku = mListData.get(position);


		// All three texts are set on every call, because a recycled cell still holds the previous
		// item's text.
		holder.tv_vip_name.setText(sku.name);
		holder.tv_vip_sku_price.setText("原价：￥ "+sku.priceNew);
		holder.tv_vip_price.setText("VIP价：￥ "+sku.priceVip);

		String imgUrl = sku.imgPath;
		// A null or empty path shows the defout_foot drawable, so a recycled cell does not keep an
		// earlier item's image.
		if (imgUrl != null && !imgUrl.equals("")) {
			MyImageLoader.displayImage(imgUrl, holder.iv_vip_image);
		} else {
			holder.iv_vip_image.setImageResource(R.drawable.defout_foot);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;

	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public int getCount() {
		return mListData.size();
	}

	/**
	 * gridView item 的 控件集合.
	 * 
	 */
	class ViewHolder {
		// 商品名称
		TextView tv_vip_name;

		// 商品图片
		ImageView iv_vip_image;

		// 商品价格
		TextView tv_vip_price;

		/**
		 * Shows the regular price, taken from priceNew and labelled as the original price.
		 */
		TextView tv_vip_sku_price;
	}

}
