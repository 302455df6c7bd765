/*
 * Public-field shop result using ShopEntity items; it overrides getVerison to return its version
 * string.
 */
package com.milevia.magickey.http.result;

import com.milevia.magickey.remake.model.entity.ShopEntity;

public class ResultGetShopsRemake extends ResultBase {
    public int opcId;

    public String version;

    public ShopEntity[] shops;

    @Override
    protected Object getVerison() {
        return version;
    }

}
