package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 门店首页商品
 */
public class StoreSku {
}
