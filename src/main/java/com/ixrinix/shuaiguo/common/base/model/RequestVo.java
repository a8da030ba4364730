package com.ixrinix.shuaiguo.common.base.model;

import android.content.Context;

import java.util.HashMap;

/**
 * 网络请求的基类字段
 *
 *
 */
public class RequestVo {
	/**
	 * @param context 上下文
	 * @param apphoust 请求方法名
	 * @param type 请求类型
	 * @param requestUrl 请求url
	 * @param requestDataMap 请求字段参数
	 *
	 */
	public Context context;
	/**
	 * Fields start as empty strings, zero and an empty map rather than null; hasDialog starts
	 * true.
	 */
	public String apphoust = "";
	public int type = 0;
	public String requestUrl = "";
	public HashMap<String, String> requestDataMap = new HashMap<String, String>();
	public String resultStr = "";
	public boolean hasDialog = true;
}
