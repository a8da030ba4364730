package com.ixrinix.shuaiguo.logic.address.weight;

/**
 * 滚动的项变化时的事件监听
 */
public interface OnWheelChangedListener {

    /**
     * 变成一个新的值调用wheel
     *
     * @param wheel        the wheel view whose state has changed
     * @param oldValue     the old value of current item
     * @param newValue     the new value of current item
     */

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
