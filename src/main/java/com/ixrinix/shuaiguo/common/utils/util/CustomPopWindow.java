/*
 * Wraps a PopupWindow built through the nested PopupWindowBuilder. The builder collects a content
 * view, either inflated from a layout id or given directly, plus whether an outside touch
 * dismisses the window. create passes both to the private constructor. The window wraps its
 * content, takes focus and gets a transparent background.
 */
package com.ixrinix.shuaiguo.common.utils.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow的简单封装，用PopupWindowBuilder创建
 */
public class CustomPopWindow {

	private PopupWindow mPopupWindow;

	private CustomPopWindow(View contentView, boolean outsideTouchable) {
		// The last argument makes the window focusable, so it receives key events such as back.
		mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Outside-touch dismissal needs a background drawable on older platform versions; a
		// transparent one keeps the content's own look.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(outsideTouchable);
	}

	public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
		return this;
	}

	public void dissmiss() {
		mPopupWindow.dismiss();
	}

	public static class PopupWindowBuilder {

		private Context mContext;
		private View mContentView;
		/**
		 * Outside touches dismiss the window unless enableOutsideTouchableDissmiss(false) is
		 * called.
		 */
		private boolean mOutsideTouchable = true;

		public PopupWindowBuilder(Context context) {
			mContext = context;
		}

		public PopupWindowBuilder setView(int layoutResId) {
			// Inflating with a null root drops the layout root's own LayoutParams, so the size
			// comes from the WRAP_CONTENT values in the constructor.
			mContentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
			return this;
		}

		public PopupWindowBuilder setView(View contentView) {
			mContentView = contentView;
			return this;
		}

		public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dissmiss) {
			mOutsideTouchable = dissmiss;
			return this;
		}

		public CustomPopWindow create() {
			// setView must have been called first, or the window gets a null content view.
			return new CustomPopWindow(mContentView, mOutsideTouchable);
		}
	}
}
