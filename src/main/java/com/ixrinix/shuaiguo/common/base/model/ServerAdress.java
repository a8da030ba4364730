package com.ixrinix.shuaiguo.common.base.model;

/**
 * 服务器配置接口类
 * @解释：为了测试和发布方便，特意将所使用的服务器连接进行整理，放到一个类里，全局统一使用
 *
 */
public class ServerAdress {

	/**
	 * WebService 命名空间
	 */
	public static String serviceNameSpace = "http://tempuri.org/";

	/**
	 * WebService 连接地址
	 */
	public static String serviceURL = "http://webservice.example/houseapp/appxml.asmx";
}
