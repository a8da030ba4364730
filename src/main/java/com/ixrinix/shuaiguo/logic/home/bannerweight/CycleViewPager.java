/*
 * Builds a banner pager in code: a full-size ViewPager inside a FrameLayout, with a row of dot
 * indicators in its bottom corner. show installs the pages and dots. A page-change listener keeps
 * the dots in step and, in cycle mode, snaps off the end copies, and an optional handler loop
 * advances pages on a timer. mHandler and the indicator row exist only after onCreateView, so
 * setWheel, setTime, setIndicatorCenter and show need the view created first. setCycle must come
 * before show, because show reads the flag to pick the first page.
 */
package com.ixrinix.shuaiguo.logic.home.bannerweight;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
 * 循环轮播图(布局中的fragment)。views 为 [最后一张, 全部图片..., 第一张]，
 * 滑到两端的副本时跳回对应的真实页；点击回调的 position 为含开头副本的页码
 */
public class CycleViewPager extends Fragment {

	private ViewPager mViewPager;
	private LinearLayout mIndicatorLayout;
	private List<ImageView> mViews = new ArrayList<ImageView>();
	private List<? extends HomeBean.BannerBean> mInfos;
	private ImageCycleViewListener mListener;
	private boolean mIsCycle = false;
	private boolean mIsWheel = false;
	/**
	 * Auto-advance interval in milliseconds, 5000 until setTime changes it.
	 */
	private int mTime = 5000;
	private CycleViewPagerHandler mHandler;

	private final Runnable mWheelRunnable = new Runnable() {
		@Override
		public void run() {
			// Stops reposting once wheeling is off, there is at most one page, or the fragment is
			// detached.
			if (mIsWheel && mViews.size() > 1 && getActivity() != null) {
				// Advances one page and wraps to page 0 after the last. Example: in cycle mode
				// with three images there are five pages, so page 3 moves to page 4, the copy of
				// the first image, and the idle snap then jumps to page 1.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1 < mViews.size()
						? mViewPager.getCurrentItem() + 1 : 0, true);
				mHandler.postDelayed(this, mTime);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mHandler = new CycleViewPagerHandler(getActivity());
		FrameLayout root = new FrameLayout(getActivity());
		mViewPager = new ViewPager(getActivity());
		root.addView(mViewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mIndicatorLayout = new LinearLayout(getActivity());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(0, 0, 20, 10);
		root.addView(mIndicatorLayout, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 停在两端的副本上时无动画跳到对应的真实页
				if (state == ViewPager.SCROLL_STATE_IDLE && mIsCycle && mViews.size() > 2) {
					int current = mViewPager.getCurrentItem();
					// Example: with five pages, resting on page 0 jumps to page 3 and resting on
					// page 4 jumps to page 1. Both jumps are unanimated, so the loop looks
					// seamless.
					if (current == 0) {
						mViewPager.setCurrentItem(mViews.size() - 2, false);
					} else if (current == mViews.size() - 1) {
						mViewPager.setCurrentItem(1, false);
					}
				}
			}
		});
		return root;
	}

	public void setCycle(boolean isCycle) {
		mIsCycle = isCycle;
	}

	public boolean isCycle() {
		return mIsCycle;
	}

	/** 是否自动轮播 */
	public void setWheel(boolean isWheel) {
		mIsWheel = isWheel;
		// Pending posts are removed first, so repeated calls do not stack two timers.
		mHandler.removeCallbacks(mWheelRunnable);
		if (isWheel) {
			mHandler.postDelayed(mWheelRunnable, mTime);
		}
	}

	/** 轮播间隔(毫秒) */
	public void setTime(int time) {
		mTime = time;
		setWheel(mIsWheel);
	}

	/** 指示点居中 */
	public void setIndicatorCenter() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIndicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		mIndicatorLayout.setLayoutParams(lp);
	}

	public void setData(List<ImageView> views, List<? extends HomeBean.BannerBean> infos, ImageCycleViewListener listener) {
		mInfos = infos;
		mListener = listener;
		show(views, infos.size());
	}

	/** 显示图片并设置点击；count 为真实图片数 */
	protected void show(List<ImageView> views, int count) {
		mViews = views;
		// Each view's listener captures its page number, counting the leading copy, and goes
		// through onItemClick so subclasses can override the lookup.
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			views.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(position, v);
				}
			});
		}
		mIndicatorLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getActivity());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setSize(16, 16);
			dot.setImageDrawable(shape);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
			lp.setMargins(6, 0, 6, 0);
			mIndicatorLayout.addView(dot, lp);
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
				// A view can have only one parent, so a view still attached from an earlier
				// adapter or pass is detached before it is added.
				if (v.getParent() != null) {
					((ViewGroup) v.getParent()).removeView(v);
				}
				container.addView(v);
				return v;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Starts on page 1, the first real image, when cycling with end copies; otherwise starts
		// on page 0.
		int first = mIsCycle && views.size() > 2 ? 1 : 0;
		mViewPager.setCurrentItem(first, false);
		setIndicator(first);
	}

	/** position 为页码(含开头副本) */
	protected void onItemClick(int position, View view) {
		if (mListener != null) {
			mListener.onImageClick(mInfos.get(realIndex(position)), realPage(position), view);
		}
	}

	/** 点在两端副本上时，换成对应真实页的页码(监听者按页码减1取图) */
	protected int realPage(int position) {
		// Example: with three dots, page 0 gives 3 and page 4 gives 1, the pages of the real
		// images they copy.
		return !mIsCycle || mViews.size() <= 2 ? position : realIndex(position) + 1;
	}

	/** 页码对应的真实图片下标 */
	protected int realIndex(int position) {
		int count = mIndicatorLayout.getChildCount();
		if (!mIsCycle || mViews.size() <= 2) {
			return position;
		}
		// Shifts past the leading copy and wraps by the dot count. Example: with three dots, pages
		// 0 to 4 map to indices 2, 0, 1, 2, 0.
		return (position - 1 + count) % count;
	}

	private void setIndicator(int position) {
		int count = mIndicatorLayout.getChildCount();
		if (count == 0) {
			return;
		}
		int real = realIndex(position);
		for (int i = 0; i < count; i++) {
			GradientDrawable shape = (GradientDrawable) ((ImageView) mIndicatorLayout.getChildAt(i)).getDrawable();
			shape.setColor(i == real ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	public void onDestroy() {
		// Clearing the flag as well stops a runnable that is already executing from reposting
		// itself.
		mIsWheel = false;
		if (mHandler != null) {
			mHandler.removeCallbacks(mWheelRunnable);
		}
		super.onDestroy();
	}

	/** 轮播图点击监听 */
	public interface ImageCycleViewListener {
		void onImageClick(HomeBean.BannerBean info, int position, View imageView);
	}
}
