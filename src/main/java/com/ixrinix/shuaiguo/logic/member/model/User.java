/*
 * Mutable member record filled field by field. sid is the only field given an initial value, so a
 * fresh instance has sid "" while its other strings are null, and the boxed newRegisteFlag stays
 * null until it is set.
 */
package com.ixrinix.shuaiguo.logic.member.model;

public class User {
	public String gradeName;
	public String openid;
	public String password;
	public String visit_key;

	public String isOpenAlabao;
	// 会员ID
	public String memberId;
	// 成功后返回的key,用于判定是否为登录状态;
	public String sid = "";
	// 登录名称
	public String loginName;
	// 头像路径
	public String imgPath;
	// 累计积分
	public long epoints;
	public String alabaoSid;
	public String account;
	// 是否绑定账号 1 已经绑定 2 没有绑定
	public String isBind;
	// 用于绑定账号的真实姓名字段
	public String trueName;
	// 用于绑定账号的手机号 （加密处理的手机号）
	public String isValidate;
	/**
	 * 判断是否是使用新手优惠券的登录状态//1 表示不是首次登录，并且没有优惠券使用 ;0:表示是首次登录 true : 是使用
	 * false: 未使用
	 */
	public Boolean newRegisteFlag;

	// 我的卡券
	public int actCardNum;

	// 霸王餐优惠券数量
	public int actCardAmount;

	/**
	 * Prints every field, starting with openid; null references appear as the text "null".
	 */
	@Override
	public String toString() {
		return "User{" +
				"openid='" + openid + '\'' +
				", gradeName='" + gradeName + '\'' +
				", password='" + password + '\'' +
				", visit_key='" + visit_key + '\'' +
				", isOpenAlabao='" + isOpenAlabao + '\'' +
				", memberId='" + memberId + '\'' +
				", sid='" + sid + '\'' +
				", loginName='" + loginName + '\'' +
				", imgPath='" + imgPath + '\'' +
				", epoints=" + epoints +
				", alabaoSid='" + alabaoSid + '\'' +
				", account='" + account + '\'' +
				", isBind='" + isBind + '\'' +
				", trueName='" + trueName + '\'' +
				", isValidate='" + isValidate + '\'' +
				", newRegisteFlag=" + newRegisteFlag +
				", actCardNum=" + actCardNum +
				", actCardAmount=" + actCardAmount +
				'}';
	}
}
