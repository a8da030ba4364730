package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 结算商品信息
 */
public class PayShopSku {
}
