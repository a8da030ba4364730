/*
 * Shows the first-launch guide. processLogic builds one page per image in pics and gives them to a
 * PilotPagerAdapter on the ViewPager. The page listener reveals the go button only on the last
 * page, fading it in over 2000 ms, and hides it on every other page. Tapping the button opens
 * MainTabActivity and finishes this screen. initView must run before processLogic, because
 * initDate adds to lists and uses vp_pilot.
 */
package com.ixrinix.shuaiguo.logic.loading.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixrinix.shuaiguo.R;
import com.ixrinix.shuaiguo.common.base.activity.BaseActivity;
import com.ixrinix.shuaiguo.common.base.activity.MainTabActivity;
import com.ixrinix.shuaiguo.logic.loading.adapter.PilotPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PilotActivity extends BaseActivity {

	
	private ViewPager vp_pilot;
	private List<View> lists;
	private ImageView[] points;
	private int currentIndex;
	private Button btn_go_maintab;
	/**
	 * The order of this array fixes the page order, and its length decides which page counts as
	 * last.
	 */
	private static final int[] pics = {R.drawable.guide_01,
		R.drawable.guide_02, R.drawable.guide_03};
	private PilotPagerAdapter adapter;
	
	/**
	 * 初始化数据  设置Viewpager添加View
	 */
	private void initDate() {
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < pics.length; i++) {
			// Each page inflates a fresh item_view with no parent, so every image gets its own
			// view.
			View v = inflater.inflate(R.layout.item_view, null);
			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(pics[i]);
			lists.add(v);
		}
		
		adapter = new PilotPagerAdapter(lists);
		vp_pilot.setAdapter(adapter);
		vp_pilot.setOnPageChangeListener(new pageListener());
	}

	private void setCurView(int position) {
		// Positions outside 0 to pics.length - 1 are ignored, leaving the current page unchanged.
		if (position < 0 || position >= pics.length) {
			return;
		}
		vp_pilot.setCurrentItem(position);
	}

	private class pointListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The target page comes from the view's tag, which must hold an Integer or the cast
			// throws.
			int position = (Integer) v.getTag();
			setCurView(position);
		}
	}

	private class pageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// With three images, only position 2 shows the button.
			if (position == pics.length - 1) {
				btn_go_maintab.setVisibility(View.VISIBLE);
				ObjectAnimator oa = ObjectAnimator.ofFloat(btn_go_maintab,
						"alpha", 0f, 1f);
				oa.setDuration(2000);
				oa.start();
			} else {// 防止未全部滑到底就返回，回来时alpha不为0
				btn_go_maintab.setAlpha(0);
				btn_go_maintab.setVisibility(View.GONE);
			}

		}

		private void setCurView(int postion) {
			if (postion < 0 || postion >= pics.length) {
				return;
			}
			vp_pilot.setCurrentItem(postion);
		}
	}

	@Override
	protected void onClickEvent(View paramView) {
		switch (paramView.getId()) {
		case R.id.btn_go_maintab:
			Intent intent = new Intent(PilotActivity.this, MainTabActivity.class);
			startActivity(intent);
			// Finishing keeps the back button from returning to the guide.
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_pilot);
	}

	@Override
	protected void initView() {
		vp_pilot = (ViewPager) this.findViewById(R.id.vp_pilot);
		lists = new ArrayList<View>();
		btn_go_maintab = (Button) this.findViewById(R.id.btn_go_maintab);
	}

	@Override
	protected void initListener() {
		btn_go_maintab.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initDate();
	}

}
