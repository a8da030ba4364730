package com.ixrinix.shuaiguo.logic.home.diloag;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义样式的对话框：以给定主题显示给定布局
 */
public class MidAutumnDialog extends Dialog {

	public MidAutumnDialog(Context context, int theme, int layoutResId) {
		super(context, theme);
		setContentView(layoutResId);
	}
}
