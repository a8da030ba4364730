package com.ixrinix.shuaiguo.common.utils.httputils.httputil;

/**
 * Implemented by callers to receive a result of type T together with the isCache flag.
 */
public interface DataCallback<T> {
	/**
	 * 回调数据
	 * @param result 回调数据结构
	 */
	void processData(T result,boolean isCache);
}
