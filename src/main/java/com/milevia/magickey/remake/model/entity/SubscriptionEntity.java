/*
 * List item for a multi-type adapter; every instance reports item type 0.
 */
package com.milevia.magickey.remake.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SubscriptionEntity implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
