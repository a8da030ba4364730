package com.ixrinix.shuaiguo.logic.cart.model;

/**
 * 购物车中每一个项目的实体
 */
public class CartItem {

    public String cartRowsId;    //行ID
    public String skuCode;    //商品code
    public String name;    //名称
    public String imgPath;    //图片路径
    public String price;    //单价
    public String priceVip;    //vip价格
    public String size;    //尺寸
    public String type;
    public String color;    //颜色
    public String rowPriceTotal;    //商品总价
    /**
     * pnum and quantity are kept separately. quantity is the count after sold-out items are taken
     * into account.
     */
    public int pnum;    //商品数量
    public int quantity;    //商品数量(新增已售罄商品之后数量)
    public int availableQty;    //商品数量(新增已售罄)
    /**
     * Selection state kept in memory, separate from the server-side isSelected string.
     */
    public boolean childbox;    //选择框的状态
    public String storeName;    //店铺名称
    public String storeCode;    //店铺code
    public String isMemberSku;    //是否是会员商品
    public String isBuyBack;    //是否是回购的商品
    public String isLoseEffc;    //是否已失效
    public String isSelected;    //是否已经被选择
    public String aladingPrice;    //阿拉丁价格
    public int quotaNum;    //限购数量

    public CartItem() {
    }
}
