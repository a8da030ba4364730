/*
 * Single-method callback interface that receives one int position.
 */
package com.ixrinix.shuaiguo.logic.home.activity;

public interface ProductTypeOnItemClickListener {
	public void getPostion(int postion);
	
}
