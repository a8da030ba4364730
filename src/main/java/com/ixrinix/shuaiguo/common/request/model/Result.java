/*
 * Carries one response's code, message and payload as public fields; toString prints all three,
 * one per line.
 */
package com.ixrinix.shuaiguo.common.request.model;

/**
 * 请求结果
 * <p>
 */

public class Result {

    /**
     * 响应代码
     */
    public int responseCode;
    /**
     * 响应描述
     */
    public String msg;
    /**
     * 数据
     */
    public Object data;

    @Override
    public String toString() {
        return "responseCode = " + responseCode + " ,\n" +
                "msg = " + msg + " ,\n" +
                "data = " + data;
    }
}
