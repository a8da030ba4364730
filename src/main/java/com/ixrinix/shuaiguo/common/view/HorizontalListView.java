/*
 * Shows every adapter item in one horizontal row that the user drags to scroll. Adapter changes
 * set mDataChanged and request a layout; onMeasure then rebuilds all children from the adapter and
 * sums their widths, and onLayout places them left to right in content coordinates. Touch handling
 * tells drags from taps: drags move the clamped scroll offset, and taps are hit-tested in tapAt,
 * which notifies the selection and click listeners.
 */
package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的条目从左到右排开，左右拖动滚动，点击条目回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * 适配器或数据变了，下次测量时重建子条目
	 */
	private boolean mDataChanged = true;
	private int mSelectedPosition = INVALID_POSITION;
	/**
	 * Pixels the finger must move along x before a gesture counts as a drag instead of a tap.
	 */
	private final int mTouchSlop;
	/**
	 * mDownX anchors the slop test, and mLastX is the previous scroll point, so each move scrolls
	 * only by the new delta.
	 */
	private float mDownX, mLastX;
	private boolean mDragging;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts unselected at the left edge, and the observer call forces the
		// rebuild.
		mSelectedPosition = INVALID_POSITION;
		scrollTo(0, 0);
		mObserver.onChanged();
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public View getSelectedView() {
		return mSelectedPosition >= 0 && mSelectedPosition < getChildCount() ? getChildAt(mSelectedPosition) : null;
	}

	@Override
	public void setSelection(int position) {
		mSelectedPosition = position;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			mDataChanged = false;
			// Each item gets a fresh view with no recycling, so all items exist as children at
			// once.
			removeAllViewsInLayout();
			for (int i = 0; i < getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				addViewInLayout(child, -1, lp, true);
			}
		}
		int vertical = getPaddingTop() + getPaddingBottom();
		int contentWidth = getPaddingLeft() + getPaddingRight();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A positive fixed width is used exactly; other widths are measured unconstrained, so
			// each child takes its natural width.
			int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vertical, lp.height);
			child.measure(childWidthSpec, childHeightSpec);
			contentWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Example: padding 10 per side and children 100 and 150 wide give 270; an AT_MOST 200 spec
		// resolves to 200.
		setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec), resolveSize(maxHeight + vertical, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		scrollTo(getScrollX(), 0);
	}

	/**
	 * 滚动位置限制在 0 和内容超出宽度之间
	 */
	@Override
	public void scrollTo(int x, int y) {
		// Example: a last child right edge of 900, right padding 10 and width 400 give max 510, so
		// scrollTo(600) lands at 510 and scrollTo(-20) at 0.
		int right = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
		int max = Math.max(0, right - getWidth());
		super.scrollTo(Math.max(0, Math.min(x, max)), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Past the slop, returning true takes the gesture from the touched child; resetting
			// mLastX keeps the first scroll from jumping by the slop.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				scrollBy((int) (mLastX - ev.getX()), 0);
				mLastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				// Adding the scroll offset turns view x into the content x the children were laid
				// out in; y needs none because scrollY stays 0.
				tapAt((int) ev.getX() + getScrollX(), (int) ev.getY());
			}
			mDragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			return true;
		default:
			return true;
		}
	}

	/**
	 * 点中的条目回调点击和选中监听
	 */
	private void tapAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A tap in the padding or past the last item matches no child and does nothing.
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				long id = mAdapter.getItemId(i);
				mSelectedPosition = i;
				if (getOnItemSelectedListener() != null) {
					getOnItemSelectedListener().onItemSelected(this, child, i, id);
				}
				performItemClick(child, i, id);
				return;
			}
		}
	}
}
