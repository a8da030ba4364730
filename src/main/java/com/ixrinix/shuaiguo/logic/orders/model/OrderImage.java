/*
 * Pairs a product's SKU id with that product's image path.
 */
package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 功能描述:
 * 传递商品图片url使用
 */
public class OrderImage {
	public int sku_id;
	public String img_path;
}
