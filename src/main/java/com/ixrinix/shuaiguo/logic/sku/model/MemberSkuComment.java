package com.ixrinix.shuaiguo.logic.sku.model;

import java.util.ArrayList;

/**
 * 商品评论，每个订单商品的评论信息
 */
public class MemberSkuComment {

    /**
     * 评论ID，主键
     */
    public String commentId;

    /**
     * 订单ID
     */
    public String soCode;

    /**
     * 会员ID
     */
    public String memberId;

    /**
     * 会员名
     */
    public String memberName;

    /**
     * 会员图片URL
     */
    public String memberPicUrl;

    /**
     * 订单明细ID
     */
    public String soLineId;

    /**
     * SKU编码
     */
    public String skuCode;

    /**
     * 评论内容
     */
    public String commentContent;

    /**
     * 评论来源
     */
    public String sourceCode;

    /**
     * 评分
     */
    public String score;

    /**
     * 显示时间
     */
    public String showTime;

    /**
     * 图片
     */
    public String allPictureUrl;

    /**
     *图片集合
     */
    public ArrayList<String> urlList = new ArrayList<String>();

    /**
     * 回复
     */
    public ArrayList<String> commentReplyList = new ArrayList<String>();

    /**
     * 图片张数
     */
    public String imageCount;

    /**
     * 赞数
     */
    public String praiseCount;

    /**
     * 评论回复数
     */
    public String replyCount;

    /**
     * 购买的产品的颜色
     */
    public String skuColor;

    /**
     * 购买的产品的尺寸
     */
    public String skuSize;



}
