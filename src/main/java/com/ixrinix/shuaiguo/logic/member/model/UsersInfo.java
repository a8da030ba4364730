/*
 * Pairs an openid with a nickname; the no-argument constructor leaves both null.
 */
package com.ixrinix.shuaiguo.logic.member.model;

public class UsersInfo {
	public String openid;
	public String nickname;
	public UsersInfo() {
		
	}
	
	public UsersInfo(String openid, String nickname) {
		super();
		this.openid = openid;
		this.nickname = nickname;
	}
}
