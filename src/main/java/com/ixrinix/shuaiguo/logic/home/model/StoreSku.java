package com.ixrinix.shuaiguo.logic.home.model;

/**
 * 门店首页商品，点击后作为StoreSkuList打开商品对话框
 */
public class StoreSku extends StoreSkuList {
}
