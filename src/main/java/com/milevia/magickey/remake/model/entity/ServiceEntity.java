package com.milevia.magickey.remake.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A service of the company (Service tab), stored in ObjectBox and passed to the service screens as
 * the "ServiceEntity" extra. itemType picks the card layout and the screen a tap opens.
 */
@Entity
public class ServiceEntity implements MultiItemEntity, Serializable {
    // 服务 id（由服务器给出）
    @Id(assignable = true)
    public long id;
    public long cmpId;
    public String name;
    public String code;
    public String logoUrl;
    public int type;
    public int isDefault;
    public int status;
    public String createTime;
    public String updateTIme;
    // 卡片内容（JSON）
    public String cardInfo;
    public String menuList;
    public String menuVersion;
    public String walletVersion;
    public String wallet;
    public long lastEventTime;
    // 是否置顶
    public boolean top;
    public long lastMsgId;
    public long lastMsgTime;
    public String lastMsgTitle;
    public long unreadCount;
    public int biz;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
