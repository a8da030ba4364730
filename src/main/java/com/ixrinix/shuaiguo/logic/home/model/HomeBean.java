/*
 * Holds the newer home-screen payload: banners, activity images, function blocks, search keywords,
 * a time-limited sale, page layers and a message count. Nested beans expose getters only, apart
 * from a few setters on BannerBean and ActityBean. Layer items reuse the sale item's fields by
 * inheritance.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.List;

/**
 * 首页数据(新版), 由 /home/homeList.do? 的 data 解析
 */
public class HomeBean {
	/**
	 * Unlike the older Home, no list here is initialised, so an absent section reads as null.
	 */
	private List<BannerBean> banner;
	private String remind;
	private List<ActityBean> actity;
	private List<BlockBean> block;
	private List<String> searchKeywords;
	private SkuTimelimitBean skuTimelimit;
	private List<AppHomeLayerBean> appHomeLayer;
	/**
	 * The message count is kept as text, not as a number.
	 */
	private String messageNum;

	public List<BannerBean> getBanner() {
		return banner;
	}

	public String getRemind() {
		return remind;
	}

	public List<ActityBean> getActity() {
		return actity;
	}

	public List<BlockBean> getBlock() {
		return block;
	}

	public List<String> getSearchKeywords() {
		return searchKeywords;
	}

	public SkuTimelimitBean getSkuTimelimit() {
		return skuTimelimit;
	}

	public List<AppHomeLayerBean> getAppHomeLayer() {
		return appHomeLayer;
	}

	public String getMessageNum() {
		return messageNum;
	}

	/** 轮播图 */
	public static class BannerBean {
		private String picturePath;
		private String url;
		private String title;

		public String getPicturePath() {
			return picturePath;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * title can be written but has no getter in this class.
		 */
		public void setTitle(String title) {
			this.title = title;
		}
	}

	/** 活动图 */
	public static class ActityBean {
		private String picturePath;
		private String url;

		public String getPicturePath() {
			return picturePath;
		}

		/**
		 * picturePath is the only ActityBean field with a setter.
		 */
		public void setPicturePath(String picturePath) {
			this.picturePath = picturePath;
		}

		public String getUrl() {
			return url;
		}
	}

	/** 功能模块 */
	public static class BlockBean {
		private String icon;
		private String name;
		private String linkUrl;

		public String getIcon() {
			return icon;
		}

		public String getName() {
			return name;
		}

		public String getLinkUrl() {
			return linkUrl;
		}
	}

	/** 限时抢购, skuTimelimitTime 为剩余的 天、时、分、秒 */
	public static class SkuTimelimitBean {
		private List<SkuInfoListBean> skuInfoList;
		private String skuTimelimitDetailUrl;
		/**
		 * Holds boxed Integer values, so an element may be null.
		 */
		private List<Integer> skuTimelimitTime;

		public List<SkuInfoListBean> getSkuInfoList() {
			return skuInfoList;
		}

		public String getSkuTimelimitDetailUrl() {
			return skuTimelimitDetailUrl;
		}

		public List<Integer> getSkuTimelimitTime() {
			return skuTimelimitTime;
		}

		public static class SkuInfoListBean {
			private String name;
			private String priceOld;
			/**
			 * Prices are kept as text, as in the cart rows.
			 */
			private String priceNew;
			private String imgPath;
			private String skuCode;

			public String getName() {
				return name;
			}

			public String getPriceOld() {
				return priceOld;
			}

			public String getPriceNew() {
				return priceNew;
			}

			public String getImgPath() {
				return imgPath;
			}

			public String getSkuCode() {
				return skuCode;
			}
		}
	}

	/** 首页楼层 */
	public static class AppHomeLayerBean {
		private List<SkuInfoDtoListBean> skuInfoDtoList;
		/**
		 * type is text; nothing here checks its values.
		 */
		private String type;
		private String url;
		private String layerImgUrl;

		public List<SkuInfoDtoListBean> getSkuInfoDtoList() {
			return skuInfoDtoList;
		}

		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		public String getLayerImgUrl() {
			return layerImgUrl;
		}

		/** 与限时抢购的商品同样的字段 */
		public static class SkuInfoDtoListBean extends SkuTimelimitBean.SkuInfoListBean {
		}
	}
}
