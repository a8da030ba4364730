/*
 * Public profile fields with no defaults, so the strings start null and sex starts at 0.
 */
package com.ixrinix.shuaiguo.logic.member.model;

/**
 * QQ微信 返回的User对象
 *
 */
public class UserWx {
	public String openid;
	public String nickname;
	public int sex;
	public String language;
	public String city;
	public String province;
	public String country;
	public String headimgurl;
	public String unionid;
	

	/**
	 * privilege is printed as the fixed text "null" because the class has no such field.
	 */
	@Override
	public String toString() {

		return "openid = " + openid + " , nickname = " + nickname + ", sex = " + sex + " , language = " + language
				+ " , ctiy = " + city + " , province" + province + " , country = " + country
				+ " , headimgurl = " + headimgurl + " , privilege = null , unionid = " + unionid;
	}
}
