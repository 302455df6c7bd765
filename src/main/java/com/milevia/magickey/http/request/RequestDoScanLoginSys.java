package com.milevia.magickey.http.request;

/**
 * Confirms a QR-code login (uuid) to the management system.
 */
public class RequestDoScanLoginSys {
    private String token;
    private String uuid;
    private int userId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
