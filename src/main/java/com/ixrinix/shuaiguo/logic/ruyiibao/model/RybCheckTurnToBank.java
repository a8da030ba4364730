/*
 * Carries the fields for checking a transfer out to a bank card: source id, amount, card and bank
 * details, and two SMS codes. Values are set only through the constructor, which is the class's
 * only member besides the fields.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

public class RybCheckTurnToBank {
    /**
     * 如意宝id
     */
    private String alabaoSid;
    /**
     * 转出金额
     */
    private String transferMoney;
    /**
     * 银行卡
     */
    private String sourceCode;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 银行卡号
     */
    private String cardNo;
    /**
     * 持卡人名字
     */
    private String cardHolder;
    /**
     * 开户行
     */
    private String bankBranchName;

    /**
     * 短信验证码（绑定短信验证）
     */
    private String bankSmsCode;
    /**
     * 短信验证码（转账短信验证）
     */
    private String smsCode;

    /**
     * Takes nine strings in field order. bankSmsCode is the card-binding code and smsCode the
     * transfer code, so mixing them up still compiles but fills the wrong fields.
     */
    public RybCheckTurnToBank(String alabaoSid, String transferMoney, String sourceCode, String bankName, String cardNo, String cardHolder, String bankBranchName, String bankSmsCode, String smsCode) {
        this.alabaoSid = alabaoSid;
        this.transferMoney = transferMoney;
        this.sourceCode = sourceCode;
        this.bankName = bankName;
        this.cardNo = cardNo;
        this.cardHolder = cardHolder;
        this.bankBranchName = bankBranchName;
        this.bankSmsCode = bankSmsCode;
        this.smsCode = smsCode;
    }
}
