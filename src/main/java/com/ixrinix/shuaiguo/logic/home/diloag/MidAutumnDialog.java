package com.ixrinix.shuaiguo.logic.home.diloag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 通用对话框：以给定主题显示给定布局，调用方 show() 后用 getWindow().findViewById 取控件
 */
public class MidAutumnDialog extends Dialog {

	private int mLayoutResId;

	public MidAutumnDialog(Context context, int themeResId, int layoutResId) {
		super(context, themeResId);
		mLayoutResId = layoutResId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mLayoutResId != 0) {
			setContentView(mLayoutResId);
		}
	}
}
