/*
 * Holds one card record as ten String fields, filled either all at once by the full constructor or
 * one at a time through the setters, with a getter for each. Every value, including the money
 * amounts and the creation time, is kept as text, so nothing here parses, validates or computes
 * anything. Callers must convert the values themselves.
 */
package com.ixrinix.shuaiguo.logic.user.model;

public class EntrtyCardRecord {

    private String cardNo;
    private String serialNo;
    private String createTime;
    private String updateName;
    private String memo;
    private String useType;
    private String afMoney;
    private String money;
    private String updateId;
    private String bfMoney;

    /**
     * Leaves all ten fields null, so each getter returns null until its setter runs.
     */
    public EntrtyCardRecord() {

    }

    /**
     * Arguments are assigned in field declaration order. Because all ten are Strings, swapping two
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public EntrtyCardRecord(String cardNo, String serialNo, String createTime, String updateName, String memo, String useType, String afMoney, String money, String updateId, String bfMoney) {
        this.cardNo = cardNo;
        this.serialNo = serialNo;
        this.createTime = createTime;
        this.updateName = updateName;
        this.memo = memo;
        this.useType = useType;
        // The class does not check how afMoney, money and bfMoney relate, so any consistency
        // between them is up to the callers.
        this.afMoney = afMoney;
        this.money = money;
        this.updateId = updateId;
        this.bfMoney = bfMoney;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getAfMoney() {
        return afMoney;
    }

    public void setAfMoney(String afMoney) {
        this.afMoney = afMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUpdateId() {
        return updateId;
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getBfMoney() {
        return bfMoney;
    }

    public void setBfMoney(String bfMoney) {
        this.bfMoney = bfMoney;
    }
}
