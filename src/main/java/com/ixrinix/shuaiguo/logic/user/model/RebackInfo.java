/*
 * Wraps one market code. The field is public, so it can be read or written directly as well as
 * through the accessors.
 */
package com.ixrinix.shuaiguo.logic.user.model;

public class RebackInfo {

    public String marketCode;

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }
}
