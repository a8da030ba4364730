/*
 * Binds a list of favourite items to rows that show name, price with a yuan sign and an image. The
 * list is held by reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.ixrinix.shuaiguo.logic.myFavorites.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;
import com.ixrinix.shuaiguo.logic.myFavorites.model.MyFavorites;

import java.util.ArrayList;

/**
 * 我的收藏列表
 */
public class MyFavoritesAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<MyFavorites> mDataList;

	public MyFavoritesAdapter(Context context, ArrayList<MyFavorites> dataList) {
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
		// A new row is inflated on every call and convertView is ignored, so rows are never reused
		// and each bind pays for a fresh inflate.
		View view = View.inflate(mContext, R.layout.item_my_favorites, null);
		MyFavorites favorites = mDataList.get(position);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_favorites_img);
		((TextView) view.findViewById(R.id.tv_favorites_name)).setText(favorites.name);
		((TextView) view.findViewById(R.id.tv_favorites_price)).setText("¥" + favorites.priceNew);
		// An image is loaded only when the path is non-null and non-empty. Otherwise the bundled
		// default drawable is shown.
		if (favorites.imgPath != null && !"".equals(favorites.imgPath)) {
			MyImageLoader.loadImage(favorites.imgPath, iv);
		} else {
			iv.setImageResource(R.drawable.defout_foot);
		}
		return view;
	}
}
