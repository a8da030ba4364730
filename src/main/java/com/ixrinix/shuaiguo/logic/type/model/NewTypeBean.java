/*
 * Three-level category tree read through getters. The top holds ChildCategoryBeanX entries, each
 * with a name, a logo URL and ChildCategoryBean children that carry a name and a code.
 */
package com.ixrinix.shuaiguo.logic.type.model;

import java.util.List;

/**
 * 分类树: 一级分类 -> 二级分类(名称, 图标) -> 三级分类(名称, 编码)
 */
public class NewTypeBean {
	/**
	 * The lists have no initializer, so they stay null unless filled.
	 */
	private List<ChildCategoryBeanX> childCategory;

	public List<ChildCategoryBeanX> getChildCategory() {
		return childCategory;
	}

	public static class ChildCategoryBeanX {
		private String name;
		private String logoUrl;
		private List<ChildCategoryBean> childCategory;

		public String getName() {
			return name;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public List<ChildCategoryBean> getChildCategory() {
			return childCategory;
		}

		public static class ChildCategoryBean {
			private String name;
			private String code;

			public String getName() {
				return name;
			}

			public String getCode() {
				return code;
			}
		}
	}
}
