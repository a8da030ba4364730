/*
 * Pairs one label banner with the list of Sku items shown under it in a home area.
 */
package com.ixrinix.shuaiguo.logic.home.model;

import com.ixrinix.shuaiguo.logic.sku.model.Sku;

import java.util.ArrayList;

public class Areas {

    public Banner labelBanner= new Banner();

    public ArrayList<Sku> skuList = new ArrayList<Sku>();

}
