/*
 * Dialog using a caller-chosen theme, with its layout set in the constructor; a layout id of 0
 * leaves it with no content view.
 */
package com.ixrinix.shuaiguo.logic.home.diloag;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用对话框：给定主题和布局，调用方show()后通过getWindow().findViewById()取控件
 */
public class MidAutumnDialog extends Dialog {

	public MidAutumnDialog(Context context, int themeResId, int layoutResId) {
		super(context, themeResId);
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
	}
}
