/*
 * ObjectBox entity holding app-wide values under an auto-assigned key: a contact number with a
 * preset default and a market URL.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 存储应用相关的，key-value
 */
@Entity
public class AppEntity {
    @Id
    public long primaryKey;

    /**
     * app里面全局的联系电话，不和某个问题挂钩。
     */
    public String serviceContactNumber = "10000000000";

    /**
     * 扫描渠道连接地址
     */
    public String appMarketUrl;


}
