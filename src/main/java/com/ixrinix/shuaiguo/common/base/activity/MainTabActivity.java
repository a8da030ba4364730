/*
 * Hosts four child activities in one window: each tab's activity is started through the
 * LocalActivityManager, and its decor view is placed in the content frame. The checked radio
 * button decides which tab is shown, and the static main_radio lets other screens switch tabs or
 * set the cart badge.
 */
package com.ixrinix.shuaiguo.common.base.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.referencecontrol.weight.BGABadgeable;
import com.ixrinix.shuaiguo.logic.cart.activity.CartActivity;
import com.ixrinix.shuaiguo.logic.home.activity.MainNewActivity;
import com.ixrinix.shuaiguo.logic.type.activity.TypeActivity;
import com.ixrinix.shuaiguo.logic.user.activity.UserActivity;

/**
 * 主界面：底部四个标签(首页、分类、购物车、我的)，标签界面嵌入在上方的内容区
 */
public class MainTabActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener {

	/** 底部标签，其他界面通过 getChildAt(i).setChecked(true) 切换标签 */
	public static RadioGroup main_radio;

	/** 各标签对应的界面，下标与main_radio的子控件一致 */
	private final Class<?>[] mTabs = { MainNewActivity.class, TypeActivity.class, CartActivity.class, UserActivity.class };

	private FrameLayout mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		mContent = (FrameLayout) findViewById(R.id.main_tab_content);
		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		main_radio.setOnCheckedChangeListener(this);
		showTab(0);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the checked button to its position among the group's children. For example,
		// checking the third button gives 2 and shows CartActivity.
		showTab(group.indexOfChild(group.findViewById(checkedId)));
	}

	/**
	 * index must be 0 to 3, matching mTabs.
	 */
	private void showTab(int index) {
		// The index string is the child id. With FLAG_ACTIVITY_SINGLE_TOP, a tab already started
		// under that id is reused instead of created again, so its state survives switching.
		Window window = getLocalActivityManager().startActivity(String.valueOf(index),
				new Intent(this, mTabs[index]).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		// Only one tab's view sits in the frame at a time, so the previous one is removed before
		// the new one is added.
		mContent.removeAllViews();
		mContent.addView(window.getDecorView());
	}

	/** 购物车标签上的数量角标，"0"或空时隐藏 */
	public static void setCartNumberText(String count) {
		// Requires MainTabActivity to have run onCreate, since main_radio is set there, and
		// requires the third child of the group to implement BGABadgeable. For example, "3" shows
		// a badge reading 3, while "0", "" or null hides it.
		BGABadgeable cart = (BGABadgeable) main_radio.getChildAt(2);
		if (count == null || "".equals(count) || "0".equals(count)) {
			cart.hiddenBadge();
		} else {
			cart.showTextBadge(count);
		}
	}
}
