/*
 * ObjectBox entity holding two display flags, both true by default, keyed by primaryKey, which the
 * one-argument constructor lets a caller set.
 */
package com.milevia.magickey.remake.model.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 用户偏好设置
 */
@Entity
public class UserSettingsEntity {

    //是都显示专门广告
    public boolean serviceAd = true;

    //是否显示余额
    public boolean moneyVisible = true;

    @Id
    public long primaryKey;

    public UserSettingsEntity() {
    }

    public UserSettingsEntity(long primaryKey) {
        this.primaryKey = primaryKey;
    }
}
