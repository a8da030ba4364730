/*
 * Mirrors a WeChat access-token reply; only expires_in is numeric.
 */
package com.ixrinix.shuaiguo.logic.pay.model;

/**
 * 微信用来获取用户唯一标示的类
 */
public class WXToken {
    public String access_token;
    public int expires_in;
    public String openid;
    public String refresh_token;
    public String scope;
}
