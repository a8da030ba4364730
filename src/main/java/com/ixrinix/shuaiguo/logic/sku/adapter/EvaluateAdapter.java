/*
 * Shows each SkuEvaluate as an item_evaluate row holding the member name and the comment text.
 */
package com.ixrinix.shuaiguo.logic.sku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.sku.model.SkuEvaluate;

import java.util.ArrayList;

/**
 * 商品评价列表：会员名和评论内容
 */
public class EvaluateAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<SkuEvaluate> mDataList;

	public EvaluateAdapter(Context context, ArrayList<SkuEvaluate> dataList) {
		this.mContext = context;
		this.mDataList = dataList;
	}

	@Override
	public int getCount() {
		// Expects a non-null list. The caller keeps ownership and must notify the adapter after
		// changing the list.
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
		// Inflates a new row on every call and ignores convertView, so nothing from a recycled row
		// can leak in, at the cost of one inflate per bind.
		View view = View.inflate(mContext, R.layout.item_evaluate, null);
		SkuEvaluate evaluate = mDataList.get(position);
		((TextView) view.findViewById(R.id.tv_evaluate_name)).setText(evaluate.memberName);
		((TextView) view.findViewById(R.id.tv_evaluate_content)).setText(evaluate.commentContent);
		return view;
	}
}
