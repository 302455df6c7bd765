/*
 * Carries the user id, month and token for the open-door records query; it has setters but no
 * getters.
 */
package com.milevia.magickey.entity;

/**
 * getOpenDoorRecords 的请求参数。
 */
public class RequestGetOpenDoorrecords {

    private String uid;
    private String month;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
