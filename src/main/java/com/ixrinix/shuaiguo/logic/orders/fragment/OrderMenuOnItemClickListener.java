/*
 * Callback that receives the position of a tapped menu row as an int.
 */
package com.ixrinix.shuaiguo.logic.orders.fragment;

public interface OrderMenuOnItemClickListener {

	public void getPostion(int i);
}
