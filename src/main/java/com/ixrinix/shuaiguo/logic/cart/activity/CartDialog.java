package com.ixrinix.shuaiguo.logic.cart.activity;

import android.app.Dialog;
import android.content.Context;

import com.ixrinix.shuaiguo.R;

/**
 * 加入购物车成功的提示框, 由调用方显示并在2秒后关闭
 */
public class CartDialog extends Dialog {

	public CartDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_cart);
		setCanceledOnTouchOutside(true);
	}
}
