/*
 * A modal loading dialog that shows only a ProgressBar in the progressDialogStyle theme; touching
 * outside it does not close it.
 */
package com.ixrinix.shuaiguo.common.utils.httputils.httputil;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ixrinix.shuaiguo.R;

/**
 * 网络请求时的加载对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.progressDialogStyle);
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}
}
