/*
 * Holds the id and receiving account used to look up transfer-in details. It has a no-argument
 * constructor and setters, so fields can be filled either all at once or one at a time.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 查询转入阿拉宝的信息
 */
public class InputAccountInfo {
    private String alabaoSid;
    private String otherAccount;

    public InputAccountInfo() {
    }

    public InputAccountInfo(String alabaoSid, String otherAccount) {
        this.alabaoSid = alabaoSid;
        this.otherAccount = otherAccount;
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
}
