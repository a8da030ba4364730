/*
 * Store home payload with opening hours, a contact phone holder, banner images, function blocks
 * and store items.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.ArrayList;

/**
 * 门店首页数据
 */
public class StoreHome {
	public String shopHours;
	/**
	 * Created up front, so StoreConnection.phone can be read without a null check on a constructed
	 * object.
	 */
	public Connection StoreConnection = new Connection();
	public ArrayList<ViewPagerImage> banner = new ArrayList<ViewPagerImage>();
	public ArrayList<FunctionalBlock> block = new ArrayList<FunctionalBlock>();
	public ArrayList<StoreSku> sku = new ArrayList<StoreSku>();

	public static class Connection {
		public String phone;
	}

	@Override
	public String toString() {
		// Omits StoreConnection, so the phone number does not appear in this text.
		return "StoreHome [shopHours=" + shopHours + ", banner=" + banner + ", block=" + block + ", sku=" + sku + "]";
	}
}
