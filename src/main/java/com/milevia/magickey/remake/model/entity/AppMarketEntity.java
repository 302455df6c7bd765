/*
 * ObjectBox entity storing the app market list as one string under an auto-assigned key.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 应用市场列表
 */
@Entity
public class AppMarketEntity {
    @Id
    public long primaryKey;

    // 应用市场的列表
    public String list;
}
