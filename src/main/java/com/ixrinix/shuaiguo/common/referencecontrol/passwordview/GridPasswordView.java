/*
 * A plain LinearLayout that draws nothing of its own and mainly defines the listener type for
 * password entry.
 */
package com.ixrinix.shuaiguo.common.referencecontrol.passwordview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 格子密码框，现只提供 PasswordView 用到的监听接口
 */
public class GridPasswordView extends LinearLayout {

	/**
	 * Only the XML constructor exists, so the view can be inflated from a layout but cannot be
	 * created from a context alone.
	 */
	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 监听密码的变化和输入完成
	 */
	public interface OnPasswordChangedListener {
		/**
		 * 密码变化
		 */
		void onTextChanged(String psw);

		/**
		 * 密码输入完成
		 */
		void onInputFinish(String psw);
	}
}
