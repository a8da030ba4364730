/*
 * Shows the third-level menu for one second-level category by giving the list a new
 * ProductMenuAdapter built from TypeActivity's static category tree.
 */
package com.ixrinix.shuaiguo.logic.type.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.constant.Constant;
import com.ixrinix.shuaiguo.logic.type.activity.TypeActivity;
import com.ixrinix.shuaiguo.logic.type.adapter.ProductMenuAdapter;

/**
 * 分类页右边：所选二级分类的名称和它的三级分类横条
 */
public class ContentFragment extends Fragment {

	private ListView mLvContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_type_content, container, false);
		mLvContent = (ListView) view.findViewById(R.id.lv_type_content);
		return view;
	}

	/**
	 * 显示TypeActivity.TypeList第一个一级分类下第position个二级分类
	 */
	public void updateUI(int position, boolean isScroll) {
		// Does nothing until the tree is loaded. Call this only after onCreateView has set
		// mLvContent.
		if (TypeActivity.TypeList == null || TypeActivity.TypeList.isEmpty()) {
			return;
		}
		// Records the chosen position in the shared Constant.typeitemnum before rebuilding the
		// list.
		Constant.typeitemnum = position;
		mLvContent.setAdapter(new ProductMenuAdapter(getActivity(), TypeActivity.TypeList.get(0).getChildCategory(), position));
	}
}
