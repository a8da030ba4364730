package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 商品Sku属性
 */
public class SkuAttr {
    /**
     * 属性名
     */
    public String name;

    /**
     * 属性值
     */
    public String value;

}
