package com.ixrinix.shuaiguo.logic.home.adapter;

/**
 * 周边页广告图适配器：页面只声明了该字段，未使用
 */
public class BannerAdapter {
}
