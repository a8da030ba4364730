/*
 * Asks for the next page when a list stops or flings while its last item is on screen. onScroll
 * stores the end position and item count, and onScrollStateChanged compares them. Both fields
 * start at 0, so before any onScroll call they already match.
 */
package com.ixrinix.shuaiguo.common.listener;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 加载更多
 */
public abstract class ListenerLoadMore implements OnScrollListener {

	int mtotalItemCount, lastItem;

	/**
	 * 加载下一页
	 */
	protected abstract void nextPage();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// One past the last visible index: first 10 plus 5 visible gives 15, which matches a
		// 15-item list only when its final row shows.
		lastItem = firstVisibleItem + visibleItemCount;
		mtotalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		System.out.println("onScrollStateChanged");
		if (lastItem == mtotalItemCount) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				// 载入下一页
				nextPage();
			}
		}
	}
}
