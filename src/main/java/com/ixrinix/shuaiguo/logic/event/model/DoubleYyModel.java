package com.ixrinix.shuaiguo.logic.event.model;

import com.ixrinix.shuaiguo.logic.home.model.Areas;
import com.ixrinix.shuaiguo.logic.home.model.Banner;

import java.util.ArrayList;

/**
 * 
 * 功能描述：大代金券获取单对象
 */
public class DoubleYyModel {

    //规则
	public Banner rule=new Banner();
	
	//SIDE_DAIJINQUAN，代金券banner
	public Banner banner=new Banner();
	
	//代金券商家列表
	public ArrayList<Areas> areas=new ArrayList<Areas>();
	
}
