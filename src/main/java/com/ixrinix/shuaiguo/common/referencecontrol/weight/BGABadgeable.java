package com.ixrinix.shuaiguo.common.referencecontrol.weight;

import android.graphics.Bitmap;

/**
 * Badge 接口
 * <p/>
 */
public interface BGABadgeable {
    /**
     * 显示提示点
     */
    void showCriclePointBadge();

    /**
     * 显示文本提示
     *
     * @param text 提示文案
     */
    void showTextBadge(String text);

    /**
     * 显示 drawable 提示
     *
     * @param bitmap 提示 drawable
     */
    void showDrawableBadge(Bitmap bitmap);

    /**
     * 隐藏提示
     */
    void hiddenBadge();

    /**
     * 宿主控件重绘
     */
    void postInvalidate();

    /**
     * 宿主控件宽度
     */
    int getWidth();

    /**
     * 宿主控件高度
     */
    int getHeight();
}
