/*
 * Turns a list of order line items into rows of the order list, one item_pay_order_sure view per
 * item. A recycled row reuses the ViewHolder stored in its tag, so child views are looked up once
 * per inflated row. The adapter keeps the caller's list, not a copy, so the list must be non-null.
 * Buy-back rows share one click listener: the Context itself when it implements
 * View.OnClickListener, otherwise none.
 */
package com.ixrinix.shuaiguo.logic.pay.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.logic.pay.model.NewpayBean;

import java.util.ArrayList;

/**
 * 填写订单 用户的数据展示
 */
public class PaySkuAdapter extends BaseAdapter {
	/**
	 * Overwritten on every getView call, so it only refers to the row bound last.
	 */
	public ViewHolder holder = null;
	protected boolean isAgreeProtocol = false;
	private ArrayList<NewpayBean.OrderLineItemsBean> dataList;
	private AlertDialog dialogIsBuyBack;
	private Context context;
	private View.OnClickListener clickListener;

	public PaySkuAdapter(Context context, ArrayList<NewpayBean.OrderLineItemsBean> paySkuList) {
		this.context = context;
		this.dataList = paySkuList;
		// Otherwise clickListener stays null and buy-back rows get no click handler.
		if (context instanceof View.OnClickListener) {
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
		// The position is used as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_order_sure, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img_pay);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_pay);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_pay);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tv_color_pay);
			holder.tvSize = (TextView) convertView.findViewById(R.id.tv_size_pay);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_sku_num);
			holder.rl_buy_back = (RelativeLayout) convertView.findViewById(R.id.rl_buy_back);
			holder.tv_buy_back_txt = (TextView) convertView.findViewById(R.id.tv_buy_back_txt);
			holder.iv_buy_back = (ImageView) convertView.findViewById(R.id.iv_buy_back);
			holder.onpay = (TextView) convertView.findViewById(R.id.tv_size_onepay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewpayBean.OrderLineItemsBean paySku = dataList.get(position);
		// 回购商品显示回购协议行, 点击时由 PaySkuActivity 从 tag 取 holder 和行号
		holder.rl_buy_back.setVisibility("y".equals(paySku.getIsBuyBack()) ? View.VISIBLE : View.GONE);
		// Both tags are set on every bind, because a recycled row must report its current holder
		// and position, not those of the item it showed before.
		holder.rl_buy_back.setTag(holder);
		holder.iv_buy_back.setTag(position);
		holder.rl_buy_back.setOnClickListener(clickListener);
		// onpay shows the unit price; tvPrice shows the line total after a ￥ sign, e.g. "59.00"
		// becomes "￥59.00", and a quantity of 2 becomes "X2".
		holder.onpay.setText(paySku.getCurrentPrice());
		holder.tvName.setText(paySku.getSkuName());
		holder.tvPrice.setText("￥" + paySku.getCurrentPriceTotal());
		holder.tvSize.setText(paySku.getSize());
		holder.tvNum.setText("X" + paySku.getRequestedQty());
		LogUtil.e("PaySkuAdapter", "===========" + holder.tvPrice.getText());

		String size = paySku.getSize();
		String color = paySku.getColor();
		// A null or empty color clears tvColor.
		if (!"".equals(color) && color != null) {
			// The color is placed into the evaluate_title_color string and parsed as HTML, so that
			// resource can carry markup.
			holder.tvColor.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.evaluate_title_color), color)));
		} else {
			holder.tvColor.setText("");
		}
		if (!"".equals(size) && size != null) {
			holder.tvSize.setText(size);
		}
		// Rounding is reapplied on each bind and set to draw the image as a circle with a
		// zero-width border.
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
		roundingParams.setBorder(R.color.white, 0.0f);
		roundingParams.setRoundAsCircle(true);
		holder.img.getHierarchy().setRoundingParams(roundingParams);

		String imgUrl = paySku.getImgPath();
		// A null or empty path falls back to the bundled drawable, which also replaces any image
		// left from a recycled row.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.img.setImageURI(imgUrl);
		} else {
			holder.img.setImageResource(R.drawable.defout_foot);
		}
	
		return convertView;
	}

	/**
	 * Caches one row's child views; instances are stored as the row's tag and also as the buy-back
	 * row's tag.
	 */
	public class ViewHolder {
		SimpleDraweeView img;
		public TextView
                tvType,
                tvColor,
                tvSize,
                tvName,
                tvPrice,
                onpay,
                tvNum;
		public RelativeLayout rl_buy_back;
		public TextView tv_buy_back_txt;
		public ImageView iv_buy_back;
	}
}
