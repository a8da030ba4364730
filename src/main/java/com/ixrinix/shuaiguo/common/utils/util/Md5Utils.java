/*
 * Signs request text with the MD5 digest of its UTF-8 bytes, written as 32 lowercase hex
 * characters via %02x per byte. Any exception gives an empty string.
 */
package com.ixrinix.shuaiguo.common.utils.util;

import java.security.MessageDigest;

/**
 * MD5签名
 */
public class Md5Utils {

	/** 请求内容的签名：json的MD5(小写十六进制) */
	public static String getMac(String json) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(json.getBytes("UTF-8"))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
