package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 商品评论列表
 */
public class SkuCommentList {
}
