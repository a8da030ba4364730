// Stand-in for baoyz SwipeMenuListView: a ListView whose rows show, beside the adapter's row view, the menu the SwipeMenuCreator builds (always shown, no swipe); a tap on a menu item calls the listener with (position, menu, index).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	/**
	 * Only the inflation constructor; the library also has (Context) and defStyle constructors.
	 */
	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** A row: the adapter's view, then one TextView per menu item. */
	private class MenuRow extends LinearLayout {
		final SwipeMenu mMenu = new SwipeMenu();
		int mPosition;

		MenuRow(View content) {
			super(SwipeMenuListView.this.getContext());
			setOrientation(HORIZONTAL);
			setContent(content);
			// The menu carries no view type here, unlike the library's, so the creator cannot vary
			// items by row type; it runs once per new row view.
			mMenuCreator.create(mMenu);
			for (int i = 0; i < mMenu.mItems.size(); i++) {
				SwipeMenuItem item = mMenu.mItems.get(i);
				final int index = i;
				TextView view = new TextView(getContext());
				view.setText(item.mTitle);
				view.setGravity(Gravity.CENTER);
				view.setBackground(item.mBackground);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.mTitleSize);
				view.setTextColor(item.mTitleColor);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(mPosition, mMenu, index);
						}
					}
				});
				addView(view, new LayoutParams(item.mWidth, LayoutParams.MATCH_PARENT));
			}
		}

		void setContent(View content) {
			if (getChildCount() > 0 && getChildAt(0) == content) {
				return;
			}
			if (getChildCount() > 0) {
				removeViewAt(0);
			}
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			addView(content, 0, new LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1f));
		}
	}

	/** Hands everything to the app's adapter and wraps its row views in MenuRows. */
	private class MenuAdapter implements ListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mMenuCreator == null) {
				return mAdapter.getView(position, convertView, parent);
			}
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
			View content = mAdapter.getView(position, row == null ? null : row.getChildAt(0), parent);
			if (row == null) {
				row = new MenuRow(content);
			} else {
				row.setContent(content);
			}
			row.mPosition = position;
			return row;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
