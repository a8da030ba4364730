// TEMPORARY build scaffold of area sku (issue 5): stands in for another area's class that this area's screens reference, so the branch compiles alone. Delete src/wip-sku at merge.
package com.ixrinix.shuaiguo.logic.cart.activity;

import android.app.Dialog;
import android.content.Context;

public class CartDialog extends Dialog {
	public CartDialog(Context context) {
		super(context);
	}
}
