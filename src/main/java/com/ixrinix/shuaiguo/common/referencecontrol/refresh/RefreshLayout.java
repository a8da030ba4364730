/*
 * Adds pull-to-refresh to a vertical layout by inserting a zero-height ProgressBar as its first
 * child. onInterceptTouchEvent takes over a downward drag only when the attached ScrollView is at
 * its top. onTouchEvent then grows the header at half the finger distance and, on release past the
 * threshold, locks the layout and calls the listener. All touches are ignored until the owner
 * calls onHeaderRefreshComplete.
 */
package com.ixrinix.shuaiguo.common.referencecontrol.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * 下拉刷新：内部 ScrollView 在顶部时向下拉过一定距离，松手后回调 OnHeaderRefreshListener
 */
public class RefreshLayout extends LinearLayout {

	private final ProgressBar mHeader;
	private final int mTouchSlop;
	/**
	 * 松手时头部至少拉出这么高才刷新
	 */
	private final int mRefreshHeight;
	private ScrollView mScrollView;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	/**
	 * Raw screen Y of the last ACTION_DOWN. Both touch handlers record it, because once a gesture
	 * is intercepted, onTouchEvent never sees its down event.
	 */
	private float mDownY;
	/**
	 * True from a qualifying release until onHeaderRefreshComplete; while set, both touch handlers
	 * return false at once.
	 */
	private boolean mRefreshing;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels, for example 120 at density 2.
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new ProgressBar(context);
		mHeader.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, 0);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		// As child 0 the header sits above the children from XML; it keeps height 0 and stays GONE
		// until a drag.
		addView(mHeader, 0, lp);
	}

	public void setmScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false lets children still receive the down event, for example so the
			// ScrollView can scroll.
			mDownY = ev.getRawY();
			return false;
		case MotionEvent.ACTION_MOVE:
			// A null mScrollView counts as being at the top, so any downward drag beyond the touch
			// slop is taken over.
			boolean atTop = mScrollView == null || mScrollView.getScrollY() == 0;
			return atTop && ev.getRawY() - mDownY > mTouchSlop;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Math.max keeps an upward drag from producing a negative height, which would collapse
			// the header.
			setHeaderHeight((int) Math.max(0, (ev.getRawY() - mDownY) / 2));
			return true;
		case MotionEvent.ACTION_UP:
			// At density 2, a 300px drag gives 150, which is at least 120, so a refresh starts and
			// the header is held at 120; a 200px drag gives 100 and the header collapses.
			if ((ev.getRawY() - mDownY) / 2 >= mRefreshHeight) {
				mRefreshing = true;
				setHeaderHeight(mRefreshHeight);
				if (mOnHeaderRefreshListener != null) {
					mOnHeaderRefreshListener.onHeaderRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			setHeaderHeight(0);
			return true;
		default:
			return true;
		}
	}

	/**
	 * 头部拉出的高度，0 时隐藏（不转圈）
	 */
	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		// Capped at twice the threshold: at density 2 the header stops at 240 even when a 600px
		// drag asks for 300.
		lp.height = Math.min(height, 2 * mRefreshHeight);
		mHeader.setLayoutParams(lp);
		mHeader.setVisibility(height > 0 ? VISIBLE : GONE);
	}

	/**
	 * 下拉刷新的监听
	 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(RefreshLayout view);
	}
}
