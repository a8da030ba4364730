/*
 * Carries the fields for checking a transfer out to another account: source id, receiving account,
 * amount, and the SMS code with its random number. All values are strings, and each field has a
 * matching getter and setter.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

public class RybCheckTurnToAlabao {
    /**
     * 如意宝id
     */
    private String alabaoSid;
    /**
     * 转入方帐号
     */
    private String otherAccount;
    /**
     * 转出金额
     */
    private String turnOutAmount;

    /**
     * 短信验证码 （转账短信验证）
     */
    private String smsCode;
    /**
     * 短信验证随机数 （转账短信验证）
     */
    private String smsRandomNum;

    public RybCheckTurnToAlabao() {
    }

    /**
     * All five arguments are strings, so a swapped order still compiles; keep them in the same
     * order as the fields.
     */
    public RybCheckTurnToAlabao(String alabaoSid, String otherAccount, String turnOutAmount, String smsCode,String smsRandomNum) {
        this.alabaoSid = alabaoSid;
        this.otherAccount = otherAccount;
        this.turnOutAmount = turnOutAmount;
        this.smsCode = smsCode;
        this.smsRandomNum = smsRandomNum;
    }

    public String getAlabaoSid() {
        return alabaoSid;
    }

    public void setAlabaoSid(String alabaoSid) {
        this.alabaoSid = alabaoSid;
    }

    public String getOtherAccount() {
        return otherAccount;
    }

    public void setOtherAccount(String otherAccount) {
        this.otherAccount = otherAccount;
    }

    public String getTurnOutAmount() {
        return turnOutAmount;
    }

    public void setTurnOutAmount(String turnOutAmount) {
        this.turnOutAmount = turnOutAmount;
    }

    /**
     * Per their field comments, smsCode and smsRandomNum both come from the transfer SMS check.
     */
    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsRandomNum() {
        return smsRandomNum;
    }

    public void setSmsRandomNum(String smsRandomNum) {
        this.smsRandomNum = smsRandomNum;
    }
}
