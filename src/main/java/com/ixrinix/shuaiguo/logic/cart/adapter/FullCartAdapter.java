/*
 * Binds each full-cut cart bean to a recycled row of item_cart_new, showing name, store, quantity,
 * price per size, a struck-through old price, color, size and a round product image. The hosting
 * context is the shared click listener and chronometer-tick listener for every row, and each
 * clickable view is tagged with its row position so that one listener can tell which bean was hit.
 * Rows keep a Holder in their view tag, so child views are looked up only when a row is first
 * inflated and reused rows skip the findViewById calls.
 */
package com.ixrinix.shuaiguo.logic.cart.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;
import com.ixrinix.shuaiguo.common.view.MyChronometer;
import com.ixrinix.shuaiguo.logic.cart.model.CartNewModel;

import java.util.ArrayList;

/**
 * 满立减购物车商品列表
 */
public class FullCartAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and as the source of the click and chronometer-tick listeners
	 * handed to every row.
	 */
	private Context context;
	private String alabaoSid;
	private SharedPreferences fileNameAli;
	private ArrayList<CartNewModel.FullCutCartListBean> cartItemDataList;
	private View.OnClickListener clickListener;

	/**
	 * The list is kept by reference, so items the caller adds or removes show up once
	 * notifyDataSetChanged is called on this adapter.
	 */
	public FullCartAdapter(Context context, ArrayList<CartNewModel.FullCutCartListBean> cartItemDataList) {
		this.context = context;
		this.cartItemDataList = cartItemDataList;
		// If the context is not a View.OnClickListener, clickListener stays null and the row views
		// are given no click handler.
		if (context instanceof View.OnClickListener) {
			this.clickListener = (View.OnClickListener) context;
		}
	}

	@Override
	public int getCount() {
		return this.cartItemDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cartItemDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FullCartAdapter.Holder holder;

		// A null convertView means a new row: inflate it, find its children once and store them in
		// a Holder set as the tag; a recycled row gets its Holder back from that tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(this.context, R.layout.item_cart_new, null);
			holder.btnCheck = (ImageView) convertView.findViewById(R.id.btn_check_new);
			holder.btnAdd = (MyChronometer) convertView.findViewById(R.id.btn_up);
			holder.btnMinus = (MyChronometer) convertView.findViewById(R.id.btn_down);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img_new);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_new);
			holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tvVipPrice = (TextView) convertView.findViewById(R.id.tv_oldprice);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tv_color);
			holder.tvSize = (TextView) convertView.findViewById(R.id.tv_size);
			holder.item_delete_mj = (TextView) convertView.findViewById(R.id.item_delete_mj);
			holder.item_delete_mj = (TextView) convertView.findViewById(R.id.item_delete_mj);
			holder.ll_vip_price = (LinearLayout) convertView.findViewById(R.id.ll_vip_price);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CartNewModel.FullCutCartListBean cart = (CartNewModel.FullCutCartListBean) getItem(position);

		holder.tvName.setText(cart.getName());
		holder.tvNum.setText(String.valueOf(cart.getPnum()));

		this.fileNameAli = this.context.getSharedPreferences("alisp", Context.MODE_PRIVATE);
		this.alabaoSid = this.fileNameAli.getString("alabaoSid", "");
		holder.tvShopName.setText(cart.getStoreName());
		// The price reads as new price over size, e.g. priceNew "9.90" and size "500g" give
		// "￥9.90/500g".
		holder.tvPrice.setText("￥" + cart.getPriceNew() + "/" + cart.getSize());
		holder.tvPrice.setVisibility(View.VISIBLE);
		// The VIP price block is hidden on every row this adapter draws.
		holder.ll_vip_price.setVisibility(View.GONE);
		// Equal new and old prices mean no markdown, so the old-price view is hidden; otherwise it
		// is shown with a strike-through.
		if (cart.getPriceNew().equals(cart.getPriceOld())) {
			holder.tvVipPrice.setVisibility(View.GONE);
			holder.tvVipPrice.setText("￥" + cart.getPriceOld());
			holder.tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} else {
			holder.tvVipPrice.setVisibility(View.VISIBLE);
			holder.tvVipPrice.setText("￥" + cart.getPriceOld());
			holder.tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		holder.tvColor.setText(cart.getColor());
		holder.tvSize.setText(cart.getSize());
		// Color and size are first set as plain text; a non-empty value is then replaced by the
		// evaluate_title_color or evaluate_title_size resource string formatted with it and
		// rendered as HTML.
		String size = cart.getSize();
		String color = cart.getColor();
		if (!"".equals(color)) {
			holder.tvColor.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.evaluate_title_color), color)));
		}
		if (!"".equals(size)) {
			holder.tvSize.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.evaluate_title_size), size)));
		}
		LogUtil.e("CartActivity", "position：" + position + "cartItem的商品ID：" + cart.getSkuCode());
		// Every clickable view is tagged with the position because the single shared listener
		// reads the tag to find the row's bean.
		holder.btnCheck.setTag(position);
		holder.btnCheck.setOnClickListener(clickListener);
		// Only the exact string "y" counts as selected; any other value shows the unchecked icon.
		if (cart.getIsSelected().equals("y")) {
			holder.btnCheck.setImageResource(R.drawable.item_choose_new);
		} else {
			holder.btnCheck.setImageResource(R.drawable.item_nochoose_new);
		}

		holder.btnAdd.setTag(position);
		holder.btnAdd.setOnClickListener(this.clickListener);
		// The context must also implement MyChronometer.OnChronometerTickListener, or this cast
		// throws ClassCastException.
		holder.btnAdd.setOnChronometerTickListener((MyChronometer.OnChronometerTickListener) this.context);

		holder.tvName.setTag(position);
		holder.tvName.setOnClickListener(this.clickListener);

		holder.img.setTag(position);
		holder.img.setOnClickListener(this.clickListener);

		holder.btnMinus.setTag(position);
		holder.item_delete_mj.setTag(position);
		holder.btnMinus.setOnClickListener(this.clickListener);
		holder.item_delete_mj.setOnClickListener(this.clickListener);

		holder.btnMinus.setOnChronometerTickListener((MyChronometer.OnChronometerTickListener) this.context);

		String imgUrl = cart.getImgPath();
		// setRoundAsCircle(true) below makes the image a full circle, so the 5f corner radius has
		// no visible effect; the border width is 0.
		RoundingParams roundingParams = RoundingParams.fromCornersRadius(5f);
		roundingParams.setBorder(R.color.white, 0f);
		roundingParams.setRoundAsCircle(true);
		holder.img.getHierarchy().setRoundingParams(roundingParams);
		// A null or empty path shows the defout_foot drawable, which also replaces any picture a
		// recycled row still held.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.img.setImageURI(imgUrl);
		} else {
			holder.img.setImageResource(R.drawable.defout_foot);
		}
		return convertView;
	}


	public class Holder {
		public ImageView btnCheck;    //多选框
		MyChronometer btnAdd;    //增加按钮
		MyChronometer btnMinus;    //减少按钮
		SimpleDraweeView img;    //图片
		TextView tvName;    //商品名称
		TextView tvShopName;    //店铺名称
		TextView tvNum;    //数量
		TextView tvPrice;    //价格
		TextView tvVipPrice;    //vip价格
		TextView tvColor;    //颜色
		TextView tvSize;    //大小
		TextView item_delete_mj;    //删除按钮
		/**
		 * Looked up for each row, but getView always sets it to GONE.
		 */
		LinearLayout ll_vip_price;

	}
}
