/*
 * Inflates the menu_type_list layout for the order content pane and keeps its ListView. On each
 * resume it calls updateUI(0) before the analytics agent is notified, and it reports pause as
 * well.
 */
package com.ixrinix.shuaiguo.logic.orders.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.ixrinix.shuaiguo.R;

public class OrderContentFragment extends Fragment{

	ListView typelist;
	ImageView iv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so its root layout parameters are not resolved
		// against the container passed in.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.menu_type_list, null);
		typelist = (ListView) view.findViewById(R.id.lv_type_list);
		return view;
	}
	@Override
	public void onResume() {

		updateUI(0);
		super.onResume();
		// MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause, and both are
		// given the hosting activity.
		MobclickAgent.onResume(getActivity());
	}
	
	public void updateUI(int position){
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}
	
	
}
