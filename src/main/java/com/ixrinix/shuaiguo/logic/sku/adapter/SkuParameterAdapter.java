/*
 * Shows each GraphicDetail as a full-width image row, stretched to fit and loaded from its url by
 * MyImageLoader.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.sku.model.GraphicDetail;

import java.util.ArrayList;

/**
 * 图文详情：每行一张图片，高度取接口给的 height
 */
public class SkuParameterAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GraphicDetail> mDataList;

	public SkuParameterAdapter(Context context, ArrayList<GraphicDetail> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a new ImageView on every call; convertView is never reused.
		ImageView iv = new ImageView(mContext);
		GraphicDetail detail = mDataList.get(position);
		// A positive height fixes the row in pixels, so 600 gives a 600 px row; zero or a negative
		// value falls back to WRAP_CONTENT.
		iv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				detail.height > 0 ? detail.height : AbsListView.LayoutParams.WRAP_CONTENT));
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// The placeholder stays shown unless the loader replaces it.
		iv.setImageResource(R.drawable.defout_foot);
		MyImageLoader.loadImage(detail.url, iv);
		return iv;
	}
}
