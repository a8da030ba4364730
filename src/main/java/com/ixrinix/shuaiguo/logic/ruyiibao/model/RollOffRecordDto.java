/*
 * One outgoing-transfer record, with both time and amount kept as strings exactly as received;
 * nothing here parses or checks them.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 转出账单
 */
public class RollOffRecordDto {
    /**
     * 转出时间
     */
    private String createTime;
    /**
     * 转出金额
     */
    private String transferMoney;

    public RollOffRecordDto() {
    }

    public RollOffRecordDto(String createTime, String transferMoney) {
        this.createTime = createTime;
        this.transferMoney = transferMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the amount as text, so callers must convert it before doing any arithmetic.
     */
    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }
}
