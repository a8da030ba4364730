package com.ixrinix.shuaiguo.logic.home.diloag;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义布局的对话框：以 layoutResId 为内容
 */
public class MidAutumnDialog extends Dialog {

	public MidAutumnDialog(Context context, int themeResId, int layoutResId) {
		super(context, themeResId);
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
	}
}
