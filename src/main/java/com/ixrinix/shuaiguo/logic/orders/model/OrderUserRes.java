package com.ixrinix.shuaiguo.logic.orders.model;

/**
 * 订单结果
 */
public class OrderUserRes {
}
