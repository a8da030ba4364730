/*
 * Converts between objects and JSON text with one shared default Gson, so JSON keys must match
 * field names and malformed input comes out as JsonSyntaxException.
 */
package com.ixrinix.shuaiguo.common.utils.pullutil;

import com.google.gson.Gson;

/**
 * JSON 与实体对象互转(Gson, 字段名即 JSON 键)
 */
public class JsonUtil {

	private static final Gson GSON = new Gson();

	/**
	 * 对象转 JSON 文本; 集合转成 JSON 数组
	 */
	public static String entityToJson(Object entity) {
		return GSON.toJson(entity);
	}

	/**
	 * JSON 对象文本转实体; 格式错误时抛出 JsonSyntaxException
	 */
	public static <T> T jsonToEntity(String json, Class<T> clazz) {
		return GSON.fromJson(json, clazz);
	}
}
