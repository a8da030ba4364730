/*
 * Sku data extended with a browseTime string for one browsing-history entry.
 */
package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 商品浏览历史：浏览过的商品和浏览时间
 */
public class SkuBrowseHistoriesDto extends Sku {
	public String browseTime;
}
