/*
 * Holds a store's freight amount, free-freight amount and shop hours as plain strings that are set
 * through the constructor or the setters and read back unchanged; nothing is parsed or checked
 * here, so callers convert the amounts themselves.
 */
package com.ixrinix.shuaiguo.logic.sideAlading.storeSku.model;

public class StoreConfig {
    private String freightAmount;
    private String freeFreightAmount;
    private String shopHours;

    /**
     * Each argument is stored as given, so a null passed here comes back from the matching getter.
     */
    public StoreConfig(String freightAmount, String freeFreightAmount, String shopHours) {
        this.freightAmount = freightAmount;
        this.freeFreightAmount = freeFreightAmount;
        this.shopHours = shopHours;
    }

    public String getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(String freightAmount) {
        this.freightAmount = freightAmount;
    }

    public String getFreeFreightAmount() {
        return freeFreightAmount;
    }

    public void setFreeFreightAmount(String freeFreightAmount) {
        this.freeFreightAmount = freeFreightAmount;
    }

    public String getShopHours() {
        return shopHours;
    }

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }
}
