package com.ixrinix.shuaiguo.logic.home.adapter;

/**
 * 门店商品项适配器：首页只声明了该字段，未使用
 */
public class StoreSkuItemAdapter {
}
