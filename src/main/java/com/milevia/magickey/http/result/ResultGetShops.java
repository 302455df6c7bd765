/*
 * Shop list result: an opc id, a version string and an array of Shop.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.http.base.Shop;

public class ResultGetShops extends ResultBase {
    private int opcId;

    private String version;

    private Shop[] shops;

    public int getOpcId() {
        return opcId;
    }

    public void setOpcId(int opcId) {
        this.opcId = opcId;
    }

    /**
     * Unlike ResultGetShopsRemake, this class does not override getVerison; version is only
     * reachable through getVersion.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Shop[] getShops() {
        return shops;
    }

    public void setShops(Shop[] shops) {
        this.shops = shops;
    }

}
