/*
 * A Button that also keeps one OnChronometerTickListener, set through
 * setOnChronometerTickListener; a later call replaces the earlier listener, and passing null
 * clears it.
 */
package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 购物车行里的加减按钮，可设置计时监听
 */
public class MyChronometer extends Button {

	private OnChronometerTickListener mOnChronometerTickListener;

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChronometerTickListener(OnChronometerTickListener listener) {
		mOnChronometerTickListener = listener;
	}

	/**
	 * 计时监听
	 */
	public interface OnChronometerTickListener {
		void onChronometerTick(MyChronometer chronometer);
	}
}
