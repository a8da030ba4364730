/*
 * Groups one month's bill entries under a month label, in the format shown in the field comment.
 * Fields are public and also reachable through getters and setters.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 如意宝账单月汇总
 */
public class RuyibaoMyAccount implements Serializable {
    /**
     * 时间
     * 2015年02月
     */
    public String month;
    /**
     * 账单
     */
    public ArrayList<IncomeRecordDto> alabaoBillList;

    /**
     * Serializing this object also serializes the list, which works only if the list entries are
     * themselves serializable.
     */
    public RuyibaoMyAccount(String month, ArrayList<IncomeRecordDto> alabaoBillList) {
        this.month = month;
        this.alabaoBillList = alabaoBillList;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public ArrayList<IncomeRecordDto> getAlabaoBillList() {
        return alabaoBillList;
    }

    public void setAlabaoBillList(ArrayList<IncomeRecordDto> alabaoBillList) {
        this.alabaoBillList = alabaoBillList;
    }
}
