package com.ixrinix.shuaiguo.logic.sku.adapter;

/**
 * 详情页顶部轮转图的适配器。详情页只声明了这个类型的字段，轮转图由 SlideShowView 自己完成。
 */
public class TopViewPagerAdapter {
}
