/*
 * Left-hand single-choice list of second-level category names. A tap reports its position first to
 * the registered listener and then as a local broadcast.
 */
package com.ixrinix.shuaiguo.logic.type.fragment;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.logic.home.activity.ProductTypeOnItemClickListener;

/**
 * 分类页左边的二级分类列表，点击某项通知监听者并发广播让下面的商品换成该分类的
 */
public class TitleFragment extends ListFragment {

	private ArrayAdapter<String> adapter;
	private String[] data;
	private String[] logoUrls;
	private ProductTypeOnItemClickListener listener;

	public void setListener(ProductTypeOnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Replays names given before the fragment was attached, since setData only stored them
		// then.
		setData(data, logoUrls);
	}

	/**
	 * 设置左边的分类名称和图标，可以传null清空
	 */
	public void setData(String[] names, String[] logoUrls) {
		this.data = names;
		this.logoUrls = logoUrls;
		// Without an activity, the arrays are only kept for onActivityCreated.
		if (getActivity() == null) {
			return;
		}
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_type_title, R.id.tv_type_title,
				names == null ? new String[0] : names);
		setListAdapter(adapter);
		if (names != null && names.length > 0) {
			// Checks the first row so the list opens with a selection; with no names, nothing is
			// checked.
			getListView().setItemChecked(0, true);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// setListener must have been called before the first tap.
		listener.getPostion(position);
		// TypeActivity 收到后加载该分类的第一个三级分类的商品
		Intent intent = new Intent("setviewchangebytitle");
		intent.putExtra("position", position);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
}
