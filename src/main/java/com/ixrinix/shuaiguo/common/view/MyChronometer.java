package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 购物车行里的加减按钮：每次点击后通知计时监听
 */
public class MyChronometer extends Button {

	private OnChronometerTickListener mOnChronometerTickListener;

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChronometerTickListener(OnChronometerTickListener listener) {
		mOnChronometerTickListener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (mOnChronometerTickListener != null) {
			mOnChronometerTickListener.onChronometerTick(this);
		}
		return handled;
	}

	/**
	 * 计时监听
	 */
	public interface OnChronometerTickListener {
		void onChronometerTick(MyChronometer chronometer);
	}
}
