package com.ixrinix.shuaiguo.logic.cart.model;

/**
 * 购物车商品
 */
public class CartitemModel {
}
