/*
 * Shows or hides a top view by comparing its screen height with a second view's while a scroll
 * view is touched. Every move or lift event queues a message 5 ms ahead. The handler answers each
 * such message by queuing another and comparing the two views' Y positions. The two location
 * arrays are reused on every tick.
 */
package com.ixrinix.shuaiguo.common.listener;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ScrollView;

/**
 * 仅用于为了实现scrollView滑动停顿
 * 更改购物按钮栏可见性 
 * 
 * 封装为touch事件
 *         
 */
public class TouchListener implements OnTouchListener {

	int[] location = new int[2]; // 用于接收底部按钮栏位置
	int[] location2 = new int[2]; // 用于接收上部购买按钮位置
	private View mViewTop;
	private View mView;
	private ScrollView mScrollView;
	/**
	 * Message what value this handler reacts to; messages carrying any other what value are
	 * ignored.
	 */
	private int touchEventId = -9983761;

	public TouchListener(ScrollView _sv, View _v, View _vt) {
		this.mScrollView = _sv;
		this.mView = _v;
		this.mViewTop = _vt;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int eventAction = event.getAction();
		switch (eventAction) {
		case MotionEvent.ACTION_MOVE:
			handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v),
					5);
			break;
		case MotionEvent.ACTION_UP:
			handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v),
					5);
			break;
		}
		// Returning false leaves the event unconsumed, so the view still scrolls normally.
		return false;
	}

	/**
	 * Built without a Looper argument, so it binds to the creating thread's looper; construct the
	 * listener on a thread that has one, such as the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == touchEventId) {
				// 持续轮询两个视图的位置
				handler.sendMessageDelayed(handler.obtainMessage(
						touchEventId, mScrollView), 5);
				// Index 1 is the screen Y, and a smaller Y is higher: 300 against 420 makes
				// mViewTop visible.
				mView.getLocationOnScreen(location);
				mViewTop.getLocationOnScreen(location2);
				if (location[1] <= location2[1]) { // 比较底部按钮栏Y轴坐标与上部购买按钮的Y轴坐标
					mViewTop.setVisibility(View.VISIBLE);
					if (location[1] == location2[1]) { // 判断按钮栏显示区域正好停留于上部按钮上
					}
				} else {
					mViewTop.setVisibility(View.GONE);
				}
			}
		};
	};

}
