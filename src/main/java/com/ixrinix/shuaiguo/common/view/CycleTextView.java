/*
 * A single-line TextView that scrolls its text as a marquee with no repeat limit (-1), and always
 * reports itself as focused so scrolling runs without real focus.
 */
package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 循环滚动（跑马灯）显示的单行文本
 */
public class CycleTextView extends TextView {

	public CycleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	/**
	 * 跑马灯只在获得焦点时滚动，这里始终当作有焦点
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
