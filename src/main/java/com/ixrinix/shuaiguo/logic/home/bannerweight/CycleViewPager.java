package com.ixrinix.shuaiguo.logic.home.bannerweight;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrinix.shuaiguo.logic.home.model.HomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的广告页：views 首尾各多一张（[最后一张, 全部..., 第一张]），滑到首尾的副本时跳回对应的真实页
 */
public class CycleViewPager extends Fragment {

	private ViewPager mViewPager;
	private LinearLayout mIndicator;
	private List<ImageView> mViews = new ArrayList<ImageView>();
	private List<HomeBean.BannerBean> mInfos;
	private ImageCycleViewListener mListener;
	private boolean mCycle;
	private boolean mWheel;
	private int mTime = 5000;
	private CycleViewPagerHandler mHandler;

	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mWheel && mViews.size() > 1) {
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size(), true);
				mHandler.postDelayed(this, mTime);
			}
		}
	};

	public interface ImageCycleViewListener {
		void onImageClick(HomeBean.BannerBean info, int position, View imageView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		mViewPager = new ViewPager(getActivity());
		root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		root.addView(mIndicator, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// 停在首尾副本上时跳到对应的真实页
				int max = mViews.size() - 1;
				if (state == ViewPager.SCROLL_STATE_IDLE && mCycle && max > 1) {
					int i = mViewPager.getCurrentItem();
					if (i == 0) {
						mViewPager.setCurrentItem(max - 1, false);
					} else if (i == max) {
						mViewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return root;
	}

	public void setCycle(boolean cycle) {
		mCycle = cycle;
	}

	public boolean isCycle() {
		return mCycle;
	}

	public void setWheel(boolean wheel) {
		mWheel = wheel;
		mHandler.removeCallbacks(mRunnable);
		if (wheel) {
			mHandler.postDelayed(mRunnable, mTime);
		}
	}

	public void setTime(int time) {
		mTime = time;
		setWheel(mWheel);
	}

	public void setIndicatorCenter() {
		((FrameLayout.LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mIndicator.requestLayout();
	}

	public void setData(List<ImageView> views, List<HomeBean.BannerBean> infos, ImageCycleViewListener listener) {
		mViews = views;
		mInfos = infos;
		mListener = listener;
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						int real = mCycle ? Math.max(0, Math.min(mInfos.size() - 1, position - 1)) : position;
						mListener.onImageClick(mInfos.get(real), position, v);
					}
				}
			});
		}
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = mViews.get(position);
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.setCurrentItem(mCycle && views.size() > 1 ? 1 : 0, false);
	}

	@Override
	public void onDestroyView() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
		}
		super.onDestroyView();
	}
}
