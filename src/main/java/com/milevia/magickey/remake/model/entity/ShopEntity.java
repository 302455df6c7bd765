package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A shop or quick service entry, stored in ObjectBox under the server's uid.
 */
@Entity
public class ShopEntity {
    @Id(assignable = true)
    public long uid;
    public int type;
    public int layout;
    public int eventId;
    public String logo;
    // 本地图标资源
    public int logoResId;
    public String name;
    public String url;
    public String logoNewPath;
    public String msg;
    public String intent;
    public String aStore;
    public long shopUid;
    public int sortType;

    public int getType() {
        return type;
    }
}
