// Placeholder in the cart branch only, for another area's class that is not in the build yet; delete wip-cart/ (and its pom line) at merge.
package com.ixrinix.shuaiguo.logic.sku.activity;

public class TabSkuActivity extends android.app.Activity {
	public static java.util.ArrayList<String> skuCodes = new java.util.ArrayList<String>();
}
