// TEMPORARY build scaffold of area sku (issue 5): stands in for another area's class that this area's screens reference, so the branch compiles alone. Delete src/wip-sku at merge.
package com.ixrinix.shuaiguo.logic.orders.activity;

import android.app.Activity;

public class AllOrderActivity extends Activity {
	public static boolean ffinsh = true;
}
