// Placeholder in the cart branch only, for another area's class that is not in the build yet; delete wip-cart/ (and its pom line) at merge.
package com.ixrinix.shuaiguo.logic.home.activity;

/**
 * Callback that receives a selected position. Implementers must keep the spelling getPostion.
 */
public interface ProductTypeOnItemClickListener {
	public void getPostion(int postion);
	
}
