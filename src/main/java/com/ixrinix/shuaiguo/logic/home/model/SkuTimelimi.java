/*
 * Plain data holder for one time-limited item: its name, codes, price, image, place number and an
 * off-shelf time kept as a long.
 */
package com.ixrinix.shuaiguo.logic.home.model;

public class SkuTimelimi {

    /**
     * 商品名称
     */
    public String skuName;
    public String skuCode;
    public String skuId;
    public String viewTime;
    public String imgPath;
    public String limitPrice;
    public long offshelvestime;
    public String placeNum;
}
