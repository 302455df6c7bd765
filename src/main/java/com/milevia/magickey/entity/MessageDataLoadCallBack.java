/*
 * Single-method callback interface whose loadSuccess passes no data.
 */
package com.milevia.magickey.entity;

public interface MessageDataLoadCallBack {
    void loadSuccess();
}
