/*
 * A ScrollView that forwards each scroll change to one optional listener after the base class has
 * handled it.
 */
package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的 ScrollView
 */
public class HomeScrollView extends ScrollView {
	private OnScrollViewListener mListener;

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollViewListener(OnScrollViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// Calling super first keeps normal scroll handling. The listener then gets the new x/y and
		// the old oldx/oldy.
		super.onScrollChanged(x, y, oldx, oldy);
		// Only one listener is kept; setting another replaces it, and null stops forwarding.
		if (mListener != null) {
			mListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}

	/**
	 * 滚动位置变化的监听
	 */
	public interface OnScrollViewListener {
		void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
