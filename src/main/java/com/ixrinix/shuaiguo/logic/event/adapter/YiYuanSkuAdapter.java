/*
 * Feeds a list view with one row per MidAutumnSku: getView inflates or reuses a row, binds the
 * name, sale price, struck-through original price and picture, and tags the buy button with the
 * row position. The buy buttons get their handler from the Context passed to the constructor, and
 * only when that Context implements OnClickListener, so taps on every row go to that one object.
 */
package com.ixrinix.shuaiguo.logic.event.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.event.model.MidAutumnSku;

import java.util.ArrayList;

public class YiYuanSkuAdapter extends BaseAdapter{

	private ArrayList<MidAutumnSku> dataList;
	private Context context;
	private OnClickListener clickListener;
	
	public String sId;
	private int width;

	private SharedPreferences fileNameAli;
	
	public YiYuanSkuAdapter(Context context, ArrayList<MidAutumnSku> dataList,int width){
		this.context = context;
		this.dataList = dataList;
		this.width = width;
		fileNameAli=context.getSharedPreferences("alisp",Context.MODE_PRIVATE);
		// Otherwise clickListener stays null, the buttons get a null listener, and tapping them
		// does nothing.
		if(context instanceof OnClickListener){
			clickListener = (OnClickListener) context;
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
		Holder holder = null;
		// A fresh row is inflated once and its child views are cached in a Holder stored as the
		// view's tag; a recycled row reuses that Holder and skips findViewById.
		if(convertView == null){
			holder = new Holder();
			
			convertView = View.inflate(context, R.layout.item_festival_yiyuan_sku,null);
			holder.iv_sku_img = (ImageView) convertView.findViewById(R.id.iv_sku_img);
			holder.tv_sku_name = (TextView) convertView.findViewById(R.id.tv_sku_name);
			holder.tv_sku_price_new = (TextView) convertView.findViewById(R.id.tv_sku_price_new);
			holder.tv_sku_price_old = (TextView) convertView.findViewById(R.id.tv_sku_price_old);
			holder.btn_yiyuan_buy_now = (Button) convertView.findViewById(R.id.btn_yiyuan_buy_now);
			convertView.setTag(holder);
			
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// 数据绑定
		MidAutumnSku midAutumnSku = dataList.get(position);
		holder.tv_sku_name.setText(midAutumnSku.skuName);
		// The price is prefixed with the yuan sign and put into the string resource's format, so a
		// salesPrice of 1 becomes ￥1 inside that text.
		holder.tv_sku_price_new.setText(context.getString(R.string.tv_sku_price_new,"￥"+midAutumnSku.salesPrice));
		
		holder.tv_sku_price_old.setText(context.getString(R.string.tv_sku_price_old,"￥"+midAutumnSku.origPrice));
		
		//设置原价中间的删除线
		holder.tv_sku_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		
		String imgUrl = dataList.get(position).imgPath;
		// A null or empty path shows the default drawable as the background, without the picture a
		// recycled row had, and skips the image loader.
		if(imgUrl==null||"".equals(imgUrl)){
			holder.iv_sku_img.setImageDrawable(null);
			holder.iv_sku_img.setBackgroundResource(R.drawable.defout_foot);
		}else{
			MyImageLoader.displayImage(imgUrl, holder.iv_sku_img);
		}
		
		//设置点此立刻抢购按钮点击事件
		holder.btn_yiyuan_buy_now.setTag(position);
		// The Integer tag lets the shared listener tell which row's button was tapped; it is set
		// again on each bind because rows are recycled.
		holder.btn_yiyuan_buy_now.setOnClickListener(clickListener);
		
		return convertView;
	}

	class Holder{
		ImageView iv_sku_img;
		TextView tv_sku_name;
		TextView tv_sku_price_new;
		TextView tv_sku_price_old;
		Button btn_yiyuan_buy_now;
		
	}

}
