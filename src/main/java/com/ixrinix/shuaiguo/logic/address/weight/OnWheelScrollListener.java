/*
 * Callback contract a wheel uses to report when its scrolling starts and when it stops.
 */
package com.ixrinix.shuaiguo.logic.address.weight;

/**
 * 滚动开始和停止时的事件监听
 */
public interface OnWheelScrollListener {

        void onScrollingStarted(WheelView wheel);  //开始滚动时收到

        void onScrollingFinished(WheelView wheel);    //结束滚动时收到
}
