/*
 * Carries the real name and the linked account a user gives when binding a contact; the
 * constructor sets both, and setters can replace them.
 */
package com.ixrinix.shuaiguo.logic.ruyiibao.model;

/**
 *亮平台 用户绑定联系人时的req实体
 */
public class AlabaoContactsDto {
	private String trueName;
	private String linkAccount;

	public AlabaoContactsDto(String trueName, String linkAccount) {
		this.trueName = trueName;
		this.linkAccount = linkAccount;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getLinkAccount() {
		return linkAccount;
	}

	public void setLinkAccount(String linkAccount) {
		this.linkAccount = linkAccount;
	}


}
