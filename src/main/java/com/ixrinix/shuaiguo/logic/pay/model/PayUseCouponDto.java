/*
 * Carries the values used when a payment applies a coupon: sid, payoffId and couponCode, plus two
 * flags for whether a coupon card and a red envelope are used. The constructor sets all five
 * fields, and each has a getter and setter. Nothing is validated, so null or empty values pass
 * through unchanged.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * Description  支付使用优惠券使用参数
 */
public class PayUseCouponDto {

    private String sid;
    private String payoffId;
    private String couponCode;

    /**
     * Both flags are strings, not booleans, so any text the caller passes is kept as given.
     */
    private String isUseCouponCard;
    private String isUseRedEnvelop;

    public PayUseCouponDto(String sid, String payoffId, String couponCode, String isUseCouponCard, String isUseRedEnvelop) {
        this.sid = sid;
        this.payoffId = payoffId;
        this.couponCode = couponCode;
        this.isUseCouponCard = isUseCouponCard;
        this.isUseRedEnvelop = isUseRedEnvelop;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPayoffId() {
        return payoffId;
    }

    public void setPayoffId(String payoffId) {
        this.payoffId = payoffId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getIsUseCouponCard() {
        return isUseCouponCard;
    }

    public void setIsUseCouponCard(String isUseCouponCard) {
        this.isUseCouponCard = isUseCouponCard;
    }

    public String getIsUseRedEnvelop() {
        return isUseRedEnvelop;
    }

    public void setIsUseRedEnvelop(String isUseRedEnvelop) {
        this.isUseRedEnvelop = isUseRedEnvelop;
    }
}
