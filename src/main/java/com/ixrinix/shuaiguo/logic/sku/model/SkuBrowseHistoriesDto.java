package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 商品浏览历史
 */
public class SkuBrowseHistoriesDto {
}
