// Placeholder in the cart branch only, for another area's class that is not in the build yet; delete wip-cart/ (and its pom line) at merge.
package com.ixrinix.shuaiguo.logic.home.diloag;

public class MidAutumnDialog extends android.app.Dialog {
	public MidAutumnDialog(android.content.Context context, int theme, int layout) {
		super(context, theme);
		setContentView(layout);
	}
}
