/*
 * Request body for resetting a forgotten login password. It has the same shape as the
 * payment-password request, except that the last field holds the new login password, set only by
 * the constructor.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 忘记密码，设置新密码
 */
public class ForgetSetNewPwdReq {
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
     * 登陆密码
     */
    private String loginPassword;

    public ForgetSetNewPwdReq(String sid, String account, String forgetCode, String loginPassword) {
        this.sid = sid;
        this.account = account;
        this.forgetCode = forgetCode;
        this.loginPassword = loginPassword;
    }
}
