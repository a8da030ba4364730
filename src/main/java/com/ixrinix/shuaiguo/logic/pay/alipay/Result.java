/*
 * Parses a payment result string of semicolon-separated key={value} parts into status, memo and
 * result.
 */
package com.ixrinix.shuaiguo.logic.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果, 解析 resultStatus={9000};memo={...};result={...}
 */
public class Result {
	public String resultStatus;
	public String memo;
	public String result;

	public Result(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String item : rawResult.split(";")) {
			// Keys are matched by prefix. resultStatus is tested before result because
			// "resultStatus" also starts with "result".
			if (item.startsWith("resultStatus")) {
				resultStatus = getValue(item, "resultStatus");
			} else if (item.startsWith("memo")) {
				memo = getValue(item, "memo");
			} else if (item.startsWith("result")) {
				result = getValue(item, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		// The value lies between "key={" and the last "}"; for example, "memo={ok}" gives "ok". If
		// the prefix does not match or there is no closing brace, the result is "".
		return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
	}
}
