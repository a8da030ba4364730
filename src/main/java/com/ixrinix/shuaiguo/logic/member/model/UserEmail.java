/*
 * Flat holder whose fields all start as "" or 0L, so none is null on a new instance.
 */
package com.ixrinix.shuaiguo.logic.member.model;

public class UserEmail {
	/**
	 * 验证码
	 */
	public String registerCode = "";
	public String email = "";
	public String password = "";
	public String sourceCode = "";
	public String member_id = "";
	public String sid = "";
	public String login_name = "";
	public String img_path = "";
	public long epoints = 0L;
	
}
