/*
 * Groups the older home-screen sections, each a list of its own item type: banner images, notices,
 * special-area images, recommended Sku items, function blocks, labels and two category lists.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.ArrayList;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;

/**
 * 首页数据(旧版), 各列表默认为空列表
 */
public class Home {
	public ArrayList<ViewPagerImage> banner = new ArrayList<ViewPagerImage>();
	public ArrayList<NotifyNews> news = new ArrayList<NotifyNews>();
	public ArrayList<SpecialArea> special_area = new ArrayList<SpecialArea>();
	public ArrayList<Sku> JPTJ = new ArrayList<Sku>();
	public ArrayList<FunctionalBlock> block = new ArrayList<FunctionalBlock>();
	public ArrayList<LableNum> label = new ArrayList<LableNum>();
	public ArrayList<CategoryAndPre> pre_category = new ArrayList<CategoryAndPre>();
	public ArrayList<CategoryAndPre> category = new ArrayList<CategoryAndPre>();
}
