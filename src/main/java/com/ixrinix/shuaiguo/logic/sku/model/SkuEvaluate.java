package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 评价
 */
public class SkuEvaluate {

    /**
     * 名称
     */
    public String memberName;

    /**
     * 用户ID
     */
    public String memberId;

    /**
     * 评论内容
     */
    public String commentContent;

}
