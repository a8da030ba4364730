/*
 * Wraps a single phone number that only the constructor sets.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 * 验证用户的合法性
 */
public class CheckMemberIsUnique 
{
	private String phone;

	public CheckMemberIsUnique(String phone) {
		super();
		this.phone = phone;
	}
	
}
