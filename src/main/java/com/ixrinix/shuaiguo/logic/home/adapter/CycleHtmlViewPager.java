/*
 * Reuses the looping pager of CycleViewPager for activity images. setData stores the ActityBean
 * list and the listener, then shows the views, and clicks are reported through the parent's
 * page-to-index mapping.
 */
package com.ixrinix.shuaiguo.logic.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.logic.home.bannerweight.CycleViewPager;
import com.ixrinix.shuaiguo.logic.home.model.HomeBean;

import java.util.List;

/**
 * 首页活动图轮播(布局中的fragment)，与CycleViewPager相同，数据为活动图
 */
public class CycleHtmlViewPager extends CycleViewPager {

	private List<HomeBean.ActityBean> mInfos;
	private FragHtmlListener mListener;

	public void setData(List<ImageView> views, List<HomeBean.ActityBean> infos, FragHtmlListener listener) {
		mInfos = infos;
		mListener = listener;
		// infos.size() becomes the dot count that realIndex wraps by, so infos lists each real
		// image once while views may also hold the two end copies.
		show(views, infos.size());
	}

	@Override
	protected void onItemClick(int position, View view) {
		if (mListener != null) {
			mListener.onImageClick(mInfos.get(realIndex(position)), realPage(position), view);
		}
	}

	/** 活动图点击监听 */
	public interface FragHtmlListener {
		void onImageClick(HomeBean.ActityBean info, int position, View imageView);
	}
}
