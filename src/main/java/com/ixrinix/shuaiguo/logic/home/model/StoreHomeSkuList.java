/*
 * Holds one page of StoreSku results together with the total amount and the current and total page
 * numbers.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import java.util.ArrayList;

public class StoreHomeSkuList {

    public int amount;

    public int curPage;

    public int totalPage;

    public ArrayList<StoreSku> results = new ArrayList<StoreSku>();

}
