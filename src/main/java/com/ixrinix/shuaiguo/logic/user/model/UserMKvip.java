/*
 * Holds three public String values, each null until assigned directly.
 */
package com.ixrinix.shuaiguo.logic.user.model;

public class UserMKvip {
    //维K会员级别
    public String rebatesLevel;
    //维K账户昨日累计返利
    public String rebatesTotal;
    //维K账户累计未提现
    public String unRebatesTotal;
}
