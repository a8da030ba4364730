// TEMPORARY build scaffold of area type (issue 4): stands in for another area's class that this area's screens reference, so the branch compiles alone. Delete src/wip-type at merge.
package com.ixrinix.shuaiguo.logic.cart.activity;

import android.app.Dialog;
import android.content.Context;

public class CartDialog extends Dialog {
	public CartDialog(Context context) {
		super(context);
		setTitle("已加入购物车");
	}
}
