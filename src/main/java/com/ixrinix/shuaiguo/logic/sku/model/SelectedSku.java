/*
 * Code, color, size and stock count, held as strings, of one chosen variant.
 */
package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 当前选中的商品规格
 */
public class SelectedSku {
	public String skuCode;
	public String color;
	public String availableQty;
	public String size;
}
