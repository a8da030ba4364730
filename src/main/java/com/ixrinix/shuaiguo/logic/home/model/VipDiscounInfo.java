/*
 * Pairs a list of VipCategorys with a Banner. It has a no-argument constructor and setters, so it
 * can be filled one field at a time, or all at once through the two-argument constructor. The list
 * is stored as given, not copied.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.List;

public class VipDiscounInfo {
	private List<VipCategorys> vipCategorys;
	private Banner banner;

	public VipDiscounInfo() {
		super();
	}

	public VipDiscounInfo(List<VipCategorys> vipCategorys, Banner banner) {
		this.vipCategorys = vipCategorys;
		this.banner = banner;
	}

	public List<VipCategorys> getVipCategorys() {
		return vipCategorys;
	}

	public void setVipCategorys(List<VipCategorys> vipCategorys) {
		this.vipCategorys = vipCategorys;
	}

	public Banner getBanner() {
		return banner;
	}

	public void setBanner(Banner banner) {
		this.banner = banner;
	}

}
