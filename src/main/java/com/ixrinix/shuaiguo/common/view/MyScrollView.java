/*
 * A ScrollView subclass with only the constructor that layout inflation uses, so it behaves
 * exactly like ScrollView.
 */
package com.ixrinix.shuaiguo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 商品详情页的 ScrollView
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
