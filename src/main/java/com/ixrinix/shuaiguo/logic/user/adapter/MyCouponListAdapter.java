/*
 * Binds member coupons to item_my_coupon rows, showing the amount with a ￥ prefix, a description
 * and a validity text, and picking the row background from the coupon status. Rows are recycled
 * through a Holder cached in each row's tag, so getView rewrites every field and sets a background
 * in every case. The constructor keeps the list by reference, and also keeps the context as a
 * click listener when the context implements one.
 */
package com.ixrinix.shuaiguo.logic.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.user.model.MemberCouponResDto;

import java.util.ArrayList;

public class MyCouponListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MemberCouponResDto> mDataList;
	private OnClickListener clickListener;

	public MyCouponListAdapter(Context con, ArrayList<MemberCouponResDto> dataList) {
		this.context = con;
		mDataList = dataList;

		// clickListener stays null for a context that is not an OnClickListener. MyCouponActivity
		// passes itself and registers itself as a listener, so it qualifies.
		if (con instanceof OnClickListener) {
			clickListener = (OnClickListener) con;
		}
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
		// Positions double as ids, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_my_coupon, null);
			holder.tv_my_coupon_price = (TextView) convertView.findViewById(R.id.tv_my_coupon_price);
			holder.tv_my_coupon_desc = (TextView) convertView.findViewById(R.id.tv_my_coupon_desc);
			holder.tv_my_coupon_time_desc = (TextView) convertView.findViewById(R.id.tv_my_coupon_time_desc);
			holder.ll_bg_my_coupon = (RelativeLayout) convertView.findViewById(R.id.ll_bg_my_coupon);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MemberCouponResDto memberCouponResDto = mDataList.get(position);
		// Example: a couponMoney of "10" shows as "￥10".
		holder.tv_my_coupon_price.setText("￥" + memberCouponResDto.getCouponMoney());
		holder.tv_my_coupon_desc.setText(memberCouponResDto.getCouponDesc());
		holder.tv_my_coupon_time_desc.setText(memberCouponResDto.getCouponTimeDesc());
		// parseInt throws NumberFormatException on a null or non-numeric status. The row
		// background is chosen from the parsed value; any other status gets the layout's plain
		// white, so a recycled row drops the previous coupon's look.
		int status = Integer.parseInt(memberCouponResDto.getStatus());
		// Example: status "1" parses to 1 and gets the mycoupon drawable, while "4" gets
		// newconpon_icon.
		switch (status) {
		case 1:
			holder.ll_bg_my_coupon.setBackgroundResource(R.drawable.mycoupon);
			break;
		case 4:
			holder.ll_bg_my_coupon.setBackgroundResource(R.drawable.newconpon_icon);
			break;
		default:
			holder.ll_bg_my_coupon.setBackgroundResource(R.color.white);
			break;
		}

		return convertView;
	}

	/**
	 * A non-static inner class, so each Holder keeps a reference to its adapter.
	 */
	class Holder {
		TextView tv_my_coupon_price, tv_my_coupon_desc, tv_my_coupon_time_desc;
		RelativeLayout ll_bg_my_coupon;
	}

}
