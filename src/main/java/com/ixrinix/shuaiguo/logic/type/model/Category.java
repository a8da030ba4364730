package com.ixrinix.shuaiguo.logic.type.model;

/**
 * 商品分类
 */
public class Category {
}
