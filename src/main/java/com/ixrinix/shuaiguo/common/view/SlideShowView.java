/*
 * Builds a paged image carousel inside a FrameLayout: a ViewPager fills the view, and a row of
 * dots sits over its bottom edge. setImageUrls creates one ImageView and one dot per URL and
 * installs a new pager adapter over those views. The page-change listener and setImageUrls both
 * call selectDot to recolor the dots, so the dot for the current page stands out.
 */
package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrinix.shuaiguo.common.utils.httputils.imageutil.MyImageLoader;

/**
 * 图片轮播：每个地址一页图片，左右滑动翻页，底部圆点标出当前页
 */
public class SlideShowView extends FrameLayout {

	/**
	 * ARGB colors for the current dot and for the other dots.
	 */
	private static final int DOT_SELECTED = 0xFFFF6600;
	private static final int DOT_NORMAL = 0xFFCCCCCC;

	private final ViewPager mViewPager;
	private final LinearLayout mDots;

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		// The pager is added before the dots, so the dots are drawn on top of the pages.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = dp(8);
		addView(mDots, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/**
	 * 设置轮播的图片地址，从第一张开始显示
	 */
	public void setImageUrls(String[] imageUrls) {
		// All pages are created up front and reused; instantiateItem only attaches them to the
		// pager.
		final ImageView[] pages = new ImageView[imageUrls.length];
		mDots.removeAllViews();
		for (int i = 0; i < imageUrls.length; i++) {
			pages[i] = new ImageView(getContext());
			pages[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			MyImageLoader.displayImage(imageUrls[i], pages[i]);
			View dot = new View(getContext());
			LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(8), dp(8));
			dotLp.leftMargin = dotLp.rightMargin = dp(3);
			mDots.addView(dot, dotLp);
		}
		// With zero images or one image, the dots are hidden.
		mDots.setVisibility(imageUrls.length > 1 ? VISIBLE : GONE);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.setCurrentItem(0);
		// selectDot is called directly here instead of relying on the page-change listener to
		// color the first dot.
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// A new oval drawable is built for each dot on every call, colored by whether its
			// index is the current page.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? DOT_SELECTED : DOT_NORMAL);
			mDots.getChildAt(i).setBackground(dot);
		}
	}

	private int dp(int value) {
		// Converts dp to pixels and truncates: at density 1.5, dp(3) is 4.5 and becomes 4.
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
