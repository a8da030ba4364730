/*
 * Image url and row height in pixels; a height that is not positive means wrap_content.
 */
package com.ixrinix.shuaiguo.logic.sku.model;

/**
 * 商品图文详情图片
 */
public class GraphicDetail {
	public String url;
	public int height;
}
