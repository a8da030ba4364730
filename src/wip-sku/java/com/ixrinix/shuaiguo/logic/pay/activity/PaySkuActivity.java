// TEMPORARY build scaffold of area sku (issue 5): stands in for another area's class that this area's screens reference, so the branch compiles alone. Delete src/wip-sku at merge.
package com.ixrinix.shuaiguo.logic.pay.activity;

import android.app.Activity;

public class PaySkuActivity extends Activity {
}
