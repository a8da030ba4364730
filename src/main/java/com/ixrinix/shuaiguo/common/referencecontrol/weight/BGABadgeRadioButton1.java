/*
 * A BGABadgeRadioButton subclass that adds nothing, keeping the same badge drawing under a
 * separate type that is inflatable from XML.
 */
package com.ixrinix.shuaiguo.common.referencecontrol.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品详情标题栏的购物车按钮，角标同 BGABadgeRadioButton
 */
public class BGABadgeRadioButton1 extends BGABadgeRadioButton {

	public BGABadgeRadioButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
