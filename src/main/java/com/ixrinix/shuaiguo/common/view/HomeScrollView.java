package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的 ScrollView
 */
public class HomeScrollView extends ScrollView {

	public HomeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 滚动位置变化的监听
	 */
	public interface OnScrollViewListener {
		void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
