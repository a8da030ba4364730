/*
 * Request body for resetting a forgotten payment password. It bundles the id, account, SMS code
 * and new payment password, all set once through the constructor since the class has no setters.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 忘记支付密码，设置新支付密码
 */
public class ForgetSetNewPayPwdReq {
    /**
     * 如意宝id
     */
    private String sid;
    /**
     * 帐号
     */
    private String account;
    /**
     * 短信验证码
     */
    private String forgetCode;
    /**
     * 支付密码
     */
    private String payPassword;

    public ForgetSetNewPayPwdReq(String sid, String account, String forgetCode, String payPassword) {
        this.sid = sid;
        this.account = account;
        this.forgetCode = forgetCode;
        this.payPassword = payPassword;
    }
}
