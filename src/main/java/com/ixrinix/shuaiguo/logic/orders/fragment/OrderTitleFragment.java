/*
 * Shows the strings of Constant.data as a plain one-line list and passes the tapped row's position
 * to a ProductTypeOnItemClickListener. setListener must be called before any row is tapped,
 * because onListItemClick calls the listener directly.
 */
package com.ixrinix.shuaiguo.logic.orders.fragment;

import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.logic.home.activity.ProductTypeOnItemClickListener;

public class OrderTitleFragment extends ListFragment {
	
	private ArrayAdapter<String> adapter;
	
	private String[] data;
	private ProductTypeOnItemClickListener listener;
	
	private View lv_title;
	public OrderTitleFragment() {

	}

	public void setListener(ProductTypeOnItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		getListView().setVerticalScrollBarEnabled(true); 
		// The adapter is built on Constant.data as it stands when the activity is created.
		data = Constant.data;
		// simple_list_item_1 with text1 shows each string as a single line of text.
		adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, android.R.id.text1, data);
		setListAdapter(adapter);
		
		super.onActivityCreated(savedInstanceState);
	}
	
	public void setData(String[] data) {
		this.data = data;
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		listener.getPostion(position);
		
		// The rows are redrawn only after the listener has handled the position.
		adapter.notifyDataSetChanged();
		super.onListItemClick(l, v, position, id);
	}
}
