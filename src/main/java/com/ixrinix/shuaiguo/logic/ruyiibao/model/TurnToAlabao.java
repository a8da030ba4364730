/*
 * Holds a transfer into another account: source id, receiving account, amount, transfer password,
 * optional memo, SMS random number and an internal code. It repeats the id, account, amount and
 * random number of RybCheckTurnToAlabao, but carries a password instead of an SMS code. Fields can
 * be filled by the seven-argument constructor or one by one through setters.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 转入阿拉宝
 */
public class TurnToAlabao {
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
     * 转账密码
     */
    private String password;
    /**
     * 备注，选填
     */
    private String memo;
    /**
     * 短信验证随机数 （转账短信验证）
     */
    private String smsRandomNum;
    /**
     * 内部号
     */
    private String sourceCode;

    public TurnToAlabao() {
    }

    /**
     * The seven string arguments follow the field order; a wrong order still compiles, so match it
     * carefully.
     */
    public TurnToAlabao(String alabaoSid, String otherAccount, String turnOutAmount, String password, String memo, String smsRandomNum, String sourceCode) {
        this.alabaoSid = alabaoSid;
        this.otherAccount = otherAccount;
        this.turnOutAmount = turnOutAmount;
        this.password = password;
        this.memo = memo;
        this.smsRandomNum = smsRandomNum;
        this.sourceCode = sourceCode;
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
     * The password is stored and returned as given; nothing in this class hashes or masks it.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSmsRandomNum() {
        return smsRandomNum;
    }

    public void setSmsRandomNum(String smsRandomNum) {
        this.smsRandomNum = smsRandomNum;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
