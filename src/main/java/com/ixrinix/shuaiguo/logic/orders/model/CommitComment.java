package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 商品评价提交内容
 */
public class CommitComment {
}
