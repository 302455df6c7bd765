/*
 * Single-method callback that receives one Permission through onOpen.
 */
package com.milevia.magickey.adapter.base;

import com.milevia.magickey.http.base.Permission;

public interface OnDealOneDoor {
    void onOpen(Permission permission);
}
