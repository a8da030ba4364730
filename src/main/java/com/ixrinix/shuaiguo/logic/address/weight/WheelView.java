/*
 * A simplified wheel: a TextView that shows the adapter's current item, moves one item per tap and
 * wraps to the first. Listeners are notified only through setCurrentItem, and only when the index
 * actually changes.
 */
package com.ixrinix.shuaiguo.logic.address.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件(省/市/区): 显示当前项, 点击切到下一项, 通过 OnWheelChangedListener 通知
 */
public class WheelView extends TextView implements View.OnClickListener {

	private WheelAdapter mAdapter;
	private int mCurrentItem = 0;
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setAdapter(WheelAdapter adapter) {
		mAdapter = adapter;
		// A new adapter always starts at item 0 and does not notify listeners.
		mCurrentItem = 0;
		updateText();
	}

	public WheelAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (mAdapter == null || mAdapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped: with 5 items, 7 becomes 4 and -1 becomes 0.
		index = Math.max(0, Math.min(index, mAdapter.getItemsCount() - 1));
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			updateText();
			for (OnWheelChangedListener listener : mChangingListeners) {
				listener.onChanged(this, old, mCurrentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	@Override
	public void onClick(View v) {
		if (mAdapter != null && mAdapter.getItemsCount() > 0) {
			// Example: with 5 items and the current item at 4, a tap selects 0.
			setCurrentItem((mCurrentItem + 1) % mAdapter.getItemsCount());
		}
	}

	private void updateText() {
		// Shows empty text while there is no adapter or the adapter has no items.
		setText(mAdapter == null || mAdapter.getItemsCount() == 0 ? "" : mAdapter.getItem(mCurrentItem));
	}
}
