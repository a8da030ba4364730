package com.ixrinix.shuaiguo.common.constant;

/**
 * webservice返回的全局code定义
 */

public class ResponseCode {

	/**
	 * 成功response code
	 */
	public static final short SUCCESS = 0;

	/**
	 * 异常
	 */
	public static final short RESPONSE_CODE_REQUEST_ERRO = 500;
	
	/**
	 * 重新登录
	 */
	public static final short RESPONSE_CODE_LOGIN_TIMEOUT = 201;

	/**
	 * 升级
	 */
	public static final short RESPONSE_CODE_UPDATA = 203;
}
